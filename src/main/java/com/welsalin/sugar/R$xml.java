package com.welsalin.sugar;

public final class R$xml {
  public static int sugar_network_security_config = 2132148230;
}
