package com.melrivel.stub;

import static com.melrivel.stub.Backend.*;

/** The backend stand-in's venues: a place's posts, its notify switch, buying, its picture, and requests for chutes. */
class Venues {

	static void register() {
	}
}
