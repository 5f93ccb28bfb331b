package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

/** The backend stand-in's referral, sharing, custom codes, promotions and support. */
class Referrals {

	static void register() {
	}
}
