package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

/** The backend stand-in's profile and money: account changes, statement, cash-out, purchase history. */
class Profile {

	static void register() {
	}
}
