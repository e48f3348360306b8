/*
 * Named ARGB color ints for Android drawing, each written as 0xAARRGGBB with the alpha byte first.
 * Most colors come in pairs: an opaque one with alpha FF and a translucent one with the same RGB
 * and alpha 80. A few faint colors use alpha 33, and one constant is fully transparent. The class
 * cannot be instantiated and only holds constants.
 */
package app.util;

public final class ColorValues {

	/**
	 * Throws even when reached through reflection, so the fields are only used statically.
	 */
	private ColorValues() {
		throw new Error("Do not need instantiate!");
	}

	/**
	 * Literals with the top bit set exceed Integer.MAX_VALUE but are valid int hex literals, so
	 * these values are negative; 0xFF000000 equals -16777216. Alpha 0x80 is 128 of 255, about half
	 * opacity. This translucent entry's opaque partner is the last constant.
	 */
	public static final int COLOR_TRANSLUCENT_LIGHT_SKY_BLUE = 0x8087CEFA;
	public static final int COLOR_GRAY = 0xFF969696;
	public static final int COLOR_TRANSLUCENT_GRAY = 0x80969696;
	public static final int COLOR_DARK_GRAY = 0xFFA9A9A9;
	public static final int COLOR_TRANSLUCENT_DARK_GRAY = 0x80A9A9A9;
	public static final int COLOR_DIM_GRAY = 0xFF696969;
	public static final int COLOR_TRANSLUCENT_DIM_GRAY = 0x80696969;
	public static final int COLOR_LIGHT_GRAY = 0xFFD3D3D3;
	public static final int COLOR_TRANSLUCENT_LIGHT_GRAY = 0x80D3D3D3;
	public static final int COLOR_ORANGE = 0xFFFFA500;
	public static final int COLOR_TRANSLUCENT_ORANGE = 0x80FFA500;
	public static final int COLOR_DARK_ORANGE = 0xFFFF8800;
	public static final int COLOR_TRANSLUCENT_DARK_ORANGE = 0x80FF8800;
	public static final int COLOR_LIGHT_ORANGE = 0xFFFFBB33;
	public static final int COLOR_TRANSLUCENT_LIGHT_ORANGE = 0x80FFBB33;
	public static final int COLOR_GOLD = 0xFFFFD700;
	public static final int COLOR_TRANSLUCENT_GOLD = 0x80FFD700;
	public static final int COLOR_PINK = 0xFFFFC0CB;
	public static final int COLOR_TRANSLUCENT_PINK = 0x80FFC0CB;
	public static final int COLOR_MAGENTA = 0xFFFF00FF;
	public static final int COLOR_TRANSLUCENT_MAGENTA = 0x80FF00FF;
	public static final int COLOR_PALE_GRAY = 0xFFF2F2F2;
	public static final int COLOR_TRANSLUCENT_PALE_GRAY = 0x80F2F2F2;
	public static final int COLOR_PURPLE = 0xFF800080;
	public static final int COLOR_TRANSLUCENT_PURPLE = 0x80800080;
	public static final int COLOR_CYAN = 0xFF00FFFF;
	/**
	 * White sits among the cyan entries; its translucent and faint forms appear further down.
	 */
	public static final int COLOR_WHITE = 0xFFFFFFFF;
	public static final int COLOR_TRANSLUCENT_CYAN = 0x8000FFFF;
	public static final int COLOR_DARK_CYAN = 0xFF008B8B;
	public static final int COLOR_TRANSLUCENT_DARK_CYAN = 0x80008B8B;
	public static final int COLOR_YELLOW = 0xFFFFFF00;
	public static final int COLOR_TRANSLUCENT_YELLOW = 0x80FFFF00;
	public static final int COLOR_LIGHT_YELLOW = 0xFFFFFFE0;
	public static final int COLOR_TRANSLUCENT_LIGHT_YELLOW = 0x80FFFFE0;
	public static final int COLOR_CHOCOLATE = 0xFFD2691E;
	public static final int COLOR_TRANSLUCENT_CHOCOLATE = 0x80D2691E;
	public static final int COLOR_TOMATO = 0xFFFF6347;
	public static final int COLOR_TRANSLUCENT_TOMATO = 0x80FF6347;
	public static final int COLOR_ORANGE_RED = 0xFFFF4500;
	public static final int COLOR_TRANSLUCENT_ORANGE_RED = 0x80FF4500;
	public static final int COLOR_SILVER = 0xFFC0C0C0;
	public static final int COLOR_TRANSLUCENT_SILVER = 0x80C0C0C0;
	/**
	 * Alpha 0x33 is 51 of 255, exactly 20 percent opacity, over pure white and pure black.
	 */
	public static final int COLOR_FAINT_WHITE = 0x33FFFFFF;
	public static final int COLOR_FAINT_BLACK = 0x33000000;
	public static final int COLOR_TRANSLUCENT_WHITE = 0x80FFFFFF;
	public static final int COLOR_BLACK = 0xFF000000;
	public static final int COLOR_TRANSLUCENT_BLACK = 0x80000000;
	/**
	 * Alpha 0 with all channels zero, so it draws nothing whatever the RGB part would be.
	 */
	public static final int COLOR_TRANSPARENT = 0x00000000;
	public static final int COLOR_RED = 0xFFFF0000;
	public static final int COLOR_TRANSLUCENT_RED = 0x80FF0000;

	public static final int COLOR_DARK_RED = 0xFF8B0000;
	public static final int COLOR_TRANSLUCENT_DARK_RED = 0x808B0000;
	public static final int COLOR_GREEN = 0xFF00FF00;
	public static final int COLOR_TRANSLUCENT_GREEN = 0x8000FF00;
	public static final int COLOR_DARK_GREEN = 0xFF003300;
	public static final int COLOR_TRANSLUCENT_DARK_GREEN = 0x80003300;
	public static final int COLOR_PALE_GREEN = 0xFFCCFFCC;
	public static final int COLOR_TRANSLUCENT_PALE_GREEN = 0x80CCFFCC;
	public static final int COLOR_BLUE = 0xFF0000FF;
	public static final int COLOR_TRANSLUCENT_BLUE = 0x800000FF;
	public static final int COLOR_DARK_BLUE = 0xFF00008B;
	public static final int COLOR_TRANSLUCENT_DARK_BLUE = 0x8000008B;
	public static final int COLOR_BRIGHT_BLUE = 0xFF36A5E3;
	public static final int COLOR_TRANSLUCENT_BRIGHT_BLUE = 0x8036A5E3;
	public static final int COLOR_SKY_BLUE = 0xFF87CEEB;
	public static final int COLOR_TRANSLUCENT_SKY_BLUE = 0x8087CEEB;
	public static final int COLOR_DEEP_SKY_BLUE = 0xFF00BFFF;
	public static final int COLOR_TRANSLUCENT_DEEP_SKY_BLUE = 0x8000BFFF;
	/**
	 * Opaque partner of COLOR_TRANSLUCENT_LIGHT_SKY_BLUE, sharing its RGB bytes.
	 */
	public static final int COLOR_LIGHT_SKY_BLUE = 0xFF87CEFA;


}
