/*
 * Lifecycle hooks a hosting Activity forwards to a Facebook login helper, each mirroring the
 * Activity callback of that name.
 */
package com.melrivel.referral;

import android.content.Intent;
import android.os.Bundle;

public interface FacebookLifeCycle {
  public void onCreateFb(Bundle savedInstanceState);

  public void onSaveInstanceStateFb(Bundle outState);

  public void onResumeFb();

  public void onPauseFb();

  public void onActivityResultFb(int requestCode, int resultCode, Intent data);

  public void onDestroyFb();

}
