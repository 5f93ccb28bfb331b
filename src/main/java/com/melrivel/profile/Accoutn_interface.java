/*
 * Declares three void, no-argument methods for an implementing class to supply.
 */
package com.melrivel.profile;

public interface Accoutn_interface {
	void preexcute();
	void backround();
	void postexcute();
}
