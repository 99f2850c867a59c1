package com.airbnb.lottie;

import android.os.Build;

/**
 * Chooses between hardware and software rendering.
 */
public enum RenderMode {
  /**
   * Picks software or hardware rendering depending on the SDK level and the features the
   * animation uses.
   */
  AUTOMATIC,
  HARDWARE,
  SOFTWARE;

  /**
   * Returns true when software rendering should be used. HARDWARE and SOFTWARE ignore every
   * argument; AUTOMATIC checks dash patterns, then the mask and matte count, then the SDK level.
   */
  public boolean useSoftwareRendering(int sdkInt, boolean hasDashPattern, int numMasksAndMattes) {
    switch (this) {
      case HARDWARE:
        return false;
      case SOFTWARE:
        return true;
      case AUTOMATIC:
      default:
        // Dash patterns fall back to software rendering below API 28.
        if (hasDashPattern && sdkInt < Build.VERSION_CODES.P) {
          return true;
        }

        // More than 4 masks and mattes fall back to software rendering.
        if (numMasksAndMattes > 4) {
          return true;
        }

        // Software rendering up to API 25.
        return sdkInt <= Build.VERSION_CODES.N_MR1;
    }
  }
}
