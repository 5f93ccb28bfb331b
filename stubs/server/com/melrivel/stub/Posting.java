package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

/** The backend stand-in's posting: new chutes and answers to requests. */
class Posting {

	static void register() {
	}
}
