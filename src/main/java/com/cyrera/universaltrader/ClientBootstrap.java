/*
 * Client-only path that registers the trader menu screens at client setup.
 */
package com.cyrera.universaltrader;

import com.cyrera.universaltrader.client.ClientScreens;

final class ClientBootstrap {
  private ClientBootstrap() {
  }

  static void registerScreens() {
    ClientScreens.register();
  }
}
