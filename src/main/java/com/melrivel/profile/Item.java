/*
 * Lets list rows report whether they are section headers.
 */
package com.melrivel.profile;

public interface Item {
	
     public boolean isSection();
}
