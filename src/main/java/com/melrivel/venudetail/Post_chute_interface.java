/*
 * Callback fired once when After_post_async's background fetch ends.
 */
package com.melrivel.venudetail;

public interface Post_chute_interface  {
	public void postchute_post_excute();
}
