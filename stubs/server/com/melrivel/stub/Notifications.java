package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

/** The backend stand-in's notifications: activities, recent purchases, answers to requests. */
class Notifications {

	static void register() {
	}
}
