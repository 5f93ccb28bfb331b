/*
 * Declares an empty class with no fields or methods.
 */
package com.melrivel.utilis;

public class Update_location {

}
