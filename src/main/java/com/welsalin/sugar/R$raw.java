package com.welsalin.sugar;

public final class R$raw {
	public static int sugar_isrg_root_x1 = 2131886095;
	public static int sugar_isrg_root_x2 = 2131886096;
}
