/*
 * Draws text with a bitmap font sliced from one glyph sheet, and measures it. Each character is
 * mapped to a glyph index that picks a cell in the sheet and a width in smallCharWidth. drawChar
 * layers bold, italic and underline on top of the two small-glyph renderers. The two drawString
 * overloads and getStringWidth walk a character range one glyph at a time. initFont must run
 * before any small glyph is drawn, and only SIZE_SMALL produces glyphs; other sizes only advance
 * by space and underline widths.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CustomFont {

	/**
	 * Glyph sheet for the small size: a grid 32 cells wide, each cell 8 pixels wide and 14 tall,
	 * with glyph i in column i % 32 and row i / 32.
	 */
	private static Image img_small;
	private static Image img_medium;
	private static Image img_large;
	/**
	 * A character outside printable ASCII is found by its position p in this string and uses glyph
	 * index 94 + p, after the 94 ASCII glyphs.
	 */
	private static String map = "\u0309\u00B4\u02C7\u0110\u0111\u00E0\u00E1\u1EA3\u00E3\u1EA1\u0103\u1EB1\u1EAF\u1EB3\u1EB5\u1EB7\u00E2\u1EA7\u1EA5\u1EA9\u1EAB\u1EAD\u00E8\u00E9\u1EBB\u1EBD\u1EB9\u00EA\u1EC1\u1EBF\u1EC3\u1EC5\u1EC7\u00EC\u00ED\u1EC9\u0129\u1ECB\u00F2\u00F3\u1ECF\u00F5\u1ECD\u00F4\u1ED3\u1ED1\u1ED5\u1ED7\u1ED9\u01A1\u1EDD\u1EDB\u1EDF\u1EE1\u1EE3\u00F9\u00FA\u1EE7\u0169\u1EE5\u01B0\u1EEB\u1EE9\u1EED\u1EEF\u1EF1\u00C0\u00C1\u1EA2\u00C3\u1EA0\u0102\u1EB0\u1EAE\u1EB2\u1EB4\u1EB6\u00C2\u1EA6\u1EA4\u1EA8\u1EAA\u1EAC\u00C8\u00C9\u1EBA\u1EBC\u1EB8\u00CA\u1EC0\u1EBE\u1EC2\u1EC4\u1EC6\u00CC\u00CD\u1EC8\u0128\u1ECA\u00D2\u00D3\u1ECE\u00D5\u1ECC\u00D4\u1ED2\u1ED0\u1ED4\u1ED6\u1ED8\u01A0\u1EDC\u1EDA\u1EDE\u1EE0\u1EE2\u00D9\u00DA\u1EE6\u0168\u1EE4\u01AF\u1EEA\u1EE8\u1EEC\u1EEE\u1EF0";
	
	/**
	 * Pixel width of each small glyph, indexed by getIndex; for example 'A' gives index 32 and
	 * width 5.
	 */
	private static byte[] smallCharWidth = { 1, 4, 8, 5, 8, 6, 1, 3, 3, 5, 5, 2, 4, 1, 4, 4, 3, 4, 4, 5, 4, 4, 4, 4, 4,
		1, 2, 4, 4, 4, 5, 8, 5, 4, 4, 4, 5, 4, 4, 4, 3, 3, 4, 3, 7, 5, 5, 4, 5, 4, 4, 5, 5, 5, 7, 5, 5, 4, 2, 4, 2,
		3, 5, 2, 5, 5, 4, 5, 5, 4, 4, 4, 3, 3, 4, 1, 7, 5, 5, 4, 4, 4, 4, 4, 5, 4, 7, 4, 4, 4, 3, 1, 3, 6, 2, 2, 3,
		4, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 3, 3, 3, 6, 3, 5,
		5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5,
		6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 5,
		5, 5, 5, 6, 5, 5, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5 };

	/**
	 * Width of a space for each size, indexed by the SIZE_ constants like the next three arrays.
	 */
	private static byte[] space = { 4, 6, 8 };
	
	private static byte[] charHeight = { 12, 16, 23 };
	
	/**
	 * Line advance used for newlines and wrapping, and the y offset at which underlines are drawn.
	 */
	private static byte[] charTotalHeight = { 14, 20, 28 };
	
	/**
	 * Gap added after every glyph; string widths subtract one trailing gap.
	 */
	private static byte[] charDis = { 1, 2, 3 };	
	
	/**
	 * Underline color used when the caller passes COLOR_ORIGINAL.
	 */
	private static int[] colorOrg = { 0xffff0000, 0xffff0000, 0xffff0000 };
	
	public static final byte SIZE_SMALL = 0;

	public static final byte SIZE_MEDIUM = 1;

	public static final byte SIZE_LARGE = 2;

	public static final byte STYLE_PLAIN = 0;

	public static final byte STYLE_BOLD = 1;

	public static final byte STYLE_ITALIC = 2;

	public static final byte STYLE_UNDERLINE = 3;

	public static final byte STYLE_BOLD_UNDERLINE = 4;

	public static final byte STYLE_ITALIC_UNDERLINE = 5;

	public static final byte STYLE_BOLD_ITALIC = 6;

	public static final byte STYLE_BOLD_ITALIC_UNDERLINE = 7;
	
	public static final byte MARGIN_LEFT = 0;
	
	public static final byte MARGIN_CENTER = 1;
	
	public static final byte MARGIN_RIGHT = 2;
	
	/**
	 * Zero means draw glyph pixels as they are in the sheet; any other value is an ARGB color that
	 * replaces every non-zero pixel of the glyph.
	 */
	public static final int COLOR_ORIGINAL = 0;
	
	/**
	 * Scratch pixel buffer shared by every recolored glyph draw; each draw overwrites it, so its
	 * contents last only for one glyph.
	 */
	private static int[] rgb = new int[504];

	
	public static void initFont() throws IOException {

		img_small = Image.createImage("/smallFont.png");
	}

	private static byte renderSmallChar(Graphics g, int i, int color, int x,
			int y) {
		if (i < 0) {
			return 0;
		}
		// The sheet region is copied directly, so the glyph keeps its own colors.
		if (color == COLOR_ORIGINAL) {
			g.drawRegion(img_small, i % 32 * 8, i / 32 * 14,
					smallCharWidth[i], 14, Sprite.TRANS_NONE, x, y,
					0);
		} else {
			// Scanline length equals the glyph width, so row j of the glyph starts at j * width in
			// the buffer.
			img_small.getRGB(rgb, 0, smallCharWidth[i], i % 32 * 8,i / 32 * 14, smallCharWidth[i], 14);
			for (int j = 0; j < 14; j++) {
				for (int k = 0; k < smallCharWidth[i]; k++) {
					int l = k + j * smallCharWidth[i];
					// Zero pixels are left alone so transparent background stays transparent;
					// drawRGB then blends with alpha.
					if (rgb[l] != 0) {
						rgb[l] = color;
					}
				}
			}
			g.drawRGB(rgb, 0, smallCharWidth[i], x, y, smallCharWidth[i], 14,
					true);
		}
		return smallCharWidth[i];
	}
	
	// Draws the top 9 rows shifted one pixel right to slant the glyph
	private static byte renderItalicSmallChar(Graphics g, int i, int color, int x, int y) {
		if (i < 0) {
			return 0;
		}
		if (color == COLOR_ORIGINAL) {
			g.drawRegion(img_small, i % 32 * 8, i / 32 * 14,
					smallCharWidth[i], 9, Sprite.TRANS_NONE, x + 1, y,
					0);
			g.drawRegion(img_small, i % 32 * 8, i / 32 * 14 + 9,
					smallCharWidth[i], 5, Sprite.TRANS_NONE, x, y + 9,
					0);
		} else {
			img_small.getRGB(rgb, 0, smallCharWidth[i], i % 32 * 8, i / 32 * 14, smallCharWidth[i], 14);
			for (int j = 0; j < 14; j++) {
				for (int k = 0; k < smallCharWidth[i]; k++) {
					int l = k + j * smallCharWidth[i];
					if (rgb[l] != 0) {
						rgb[l] = color;
					}
				}
			}
			g.drawRGB(rgb, 0, smallCharWidth[i], x + 1, y, smallCharWidth[i]
					, 9, true);
			// Offset width * 9 skips the first 9 rows already drawn, so only the bottom 5 rows
			// land at the unshifted x.
			g.drawRGB(rgb, smallCharWidth[i] * 9, smallCharWidth[i], x, y + 9, smallCharWidth[i]
					, 5, true);
		}
		return smallCharWidth[i];
	}

	/**
	 * Maps printable ASCII 33..126 to 0..93, so 'A' (65) becomes 32 and row 1, column 0 of the
	 * sheet; other characters go through map.
	 */
	private static int getIndex(char c) {
		if (c >= 33 && c <= 126) {
			return c - 33;
		} else {
			return map.indexOf(c) + 94;
		}

	}
	
	/**
	 * Bold and italic each widen by one pixel and bold italic by two, matching how drawChar
	 * renders glyphs; an unknown style gives 0.
	 */
	private static int getSpace(byte sizeType, byte sytleType){
		switch(sytleType){
			case STYLE_PLAIN: 
			case STYLE_UNDERLINE: return space[sizeType];
			case STYLE_BOLD:
			case STYLE_ITALIC:
			case STYLE_BOLD_UNDERLINE:
			case STYLE_ITALIC_UNDERLINE: return space[sizeType] + 1;
			case STYLE_BOLD_ITALIC:
			case STYLE_BOLD_ITALIC_UNDERLINE: return space[sizeType] + 2;
			default : return 0;
		}
	}

	/**
	 * Spaces are measured for every size, but other characters only have widths for SIZE_SMALL;
	 * any other size returns 0.
	 */
	public static int getCharWidth(char c, byte sizeType, byte stype) {
		if(c == ' ')
			return getSpace(sizeType, stype);
		if (sizeType == SIZE_SMALL) {
			switch (stype) {
			case STYLE_PLAIN:
			case STYLE_UNDERLINE:
				return smallCharWidth[getIndex(c)];
			case STYLE_BOLD:
			case STYLE_BOLD_UNDERLINE:		
			case STYLE_ITALIC:
			case STYLE_ITALIC_UNDERLINE:
				return smallCharWidth[getIndex(c)] + 1;
			case STYLE_BOLD_ITALIC:
			case STYLE_BOLD_ITALIC_UNDERLINE:
				return smallCharWidth[getIndex(c)] + 2;
			}
		}
		return 0;
	}

	/**
	 * Here end is a count, not an index, and is clamped to the string length. Newlines are
	 * skipped, so the result is the width of the range as if drawn on one line. Example: "AB"
	 * plain small gives (5+1)+(4+1)-1 = 10.
	 */
	public static int getStringWidth(String s, int start, int end, byte sizeType,
			byte stype) {
		int lenght = 0;
		end += start;
		end = Math.min(end, s.length());
		for (int i = start; i < end; i++) {
			if (s.charAt(i) != '\n') {
				lenght += getCharWidth(s.charAt(i), sizeType, stype) + charDis[sizeType];
			}
		}
		return lenght - charDis[sizeType];
	}

	/**
	 * Returns the pixel advance of the glyph without the trailing gap. Underlined styles set the
	 * graphics color before drawing and leave it changed.
	 */
	public static int drawChar(Graphics g, char c, int color, byte sizeType,
			byte stype, int x, int y) {
		int width = 0;
		if(c == ' '){
			width = getSpace(sizeType, stype);
			if(stype == STYLE_UNDERLINE || stype == STYLE_BOLD_UNDERLINE || stype == STYLE_ITALIC_UNDERLINE || stype == STYLE_BOLD_ITALIC_UNDERLINE){
				if(color == COLOR_ORIGINAL){	
					g.setColor(colorOrg[sizeType]);
				}
				else
					g.setColor(color);
				// The underline spans the width plus the gap, so underlines of neighboring
				// characters join into one line.
				g.fillRect(x, y + charTotalHeight[sizeType], width + charDis[sizeType], 1);
			}
			return width;
		}
		int index = getIndex(c);
		switch (stype) {
		case STYLE_PLAIN:
			if (sizeType == SIZE_SMALL)
				width = renderSmallChar(g, index, color, x, y);			
			break;
		case STYLE_BOLD:
			if (sizeType == SIZE_SMALL){
				width = renderSmallChar(g, index, color, x, y);
				// Bold draws the same glyph a second time one pixel to the right, which is why the
				// width grows by one.
				renderSmallChar(g, index, color, x + 1, y);
				width++;
			}
			break;
		case STYLE_ITALIC:
			if (sizeType == SIZE_SMALL){
				width = renderItalicSmallChar(g, index, color, x, y);
				width++;
			}
			break;
		case STYLE_UNDERLINE:
			if(color == COLOR_ORIGINAL)	
				g.setColor(colorOrg[sizeType]);
			else
				g.setColor(color);
			if(sizeType == SIZE_SMALL)
				width =  renderSmallChar(g, index, color, x, y);
			g.fillRect(x, y + charTotalHeight[sizeType], width + charDis[sizeType], 1);
			break;			
		case STYLE_BOLD_UNDERLINE:
			if(color == COLOR_ORIGINAL)	
				g.setColor(colorOrg[sizeType]);
			else
				g.setColor(color);			
			if (sizeType == SIZE_SMALL){
				width = renderSmallChar(g, index, color, x, y);
				renderSmallChar(g, index, color, x + 1, y);
				width++;
			}
			g.fillRect(x, y + charTotalHeight[sizeType], width + charDis[sizeType], 1);
			break;
			
		case STYLE_ITALIC_UNDERLINE:
			if(color == COLOR_ORIGINAL)	
				g.setColor(colorOrg[sizeType]);
			else
				g.setColor(color);
			if (sizeType == SIZE_SMALL){
				width = renderItalicSmallChar(g, index, color, x, y);
				width++;
			}
			g.fillRect(x, y + charTotalHeight[sizeType], width + charDis[sizeType], 1);
			break;
			
		case STYLE_BOLD_ITALIC:
			if (sizeType == SIZE_SMALL){
				// Bold italic overlays two slanted copies one pixel apart; the +2 covers both the
				// extra copy and the italic shift.
				width  = renderItalicSmallChar(g, index, color, x + 1, y) + 2;
				renderItalicSmallChar(g, index, color, x, y);
			}
			break;
			
		case STYLE_BOLD_ITALIC_UNDERLINE:			
			if(color == COLOR_ORIGINAL)	
				g.setColor(colorOrg[sizeType]);
			else
				g.setColor(color);
			if (sizeType == SIZE_SMALL){
				width  = renderItalicSmallChar(g, index, color, x + 1, y) + 2;
				renderItalicSmallChar(g, index, color, x, y);
			}
			
			g.fillRect(x, y + charTotalHeight[sizeType], width + charDis[sizeType], 1);			
			break;			
		}
		
		return width;
	}

	/**
	 * end is a count from start. Only the trailing gap is removed from the total, and total keeps
	 * growing across newlines, so it is the summed advance and not the widest line.
	 */
	public static int drawString(Graphics g, String text, int start, int end,
			int color, byte sizeType, byte stype, int x, int y) {
		int temp;
		int total = 0;
		int xm = x;
		end += start;
		end = Math.min(end, text.length());	
		
		for (int i = start; i < end; i++) {
			// A newline returns x to the starting column and moves down one line height.
			if (text.charAt(i) == '\n') {
				x = xm;
				y += charTotalHeight[sizeType];
			} else {
				temp = drawChar(g, text.charAt(i), color, sizeType, stype, x, y) + charDis[sizeType];
				total += temp;
				x += temp;		
			}
		}
	
		return total - charDis[sizeType];
	}
	
	// Word-wraps the text into the box and returns the number of characters consumed
	public static int drawString(Graphics g, String text, int start, int end,
			int color, byte sizeType, byte stype, byte margin, int x, int y, int width, int height) {
		// Last y at which a full line still fits in the box; lines are drawn only while y stays
		// below it.
		int max_lenght = y + height - charTotalHeight[sizeType];
		int i = start;
		int line_length = 0;
		int word_length = 0;
		int word_start = -1;
		end += start;
		end = Math.min(end, text.length());
		int word_char = 0;
		while(true){
				// Height is exhausted; characters not yet consumed are left for the caller, who
				// can resume at start plus the returned count.
				if(y >= max_lenght)
					break;
				line_length = 0;
				word_start = -1;
				while(true){
					if(i >= end)
						break;
					if(text.charAt(i) == '\n'){
						i++;
						break;
					}
					else if(text.charAt(i) == ' '){
						// A space is taken only if it fits; otherwise the line ends and the space
						// starts the next pass.
						if(line_length + space[sizeType] <= width){
							line_length = line_length + space[sizeType] + charDis[sizeType];
							i++;
						}else{
							break;
						}
					}
					else{
						if(word_start == -1)
							word_start = i;
						word_char = 0;
						word_length = 0;
						// Measures one word up to the next space, newline or the end of the range,
						// counting its characters so it can be rewound.
						do{
							word_length += getCharWidth(text.charAt(i), sizeType, stype) + charDis[sizeType];
							word_char++;
							i++;
							if(i >= end)
								break;
						}while(text.charAt(i) != ' ' && text.charAt(i) != '\n');
						word_length -= charDis[sizeType];
						if (line_length + word_length <= width)
							line_length += word_length + charDis[sizeType];
						else{
							// The word does not fit, so it is pushed back to start the next line.
							i -= word_char;
							break;
						}
					}
				} 
				
				// Lines made only of spaces or a bare newline draw nothing but still take up a
				// line of height.
				if(line_length != 0 && word_start != -1){
					int end_word = i - 1;
					// Trailing spaces are trimmed from what is drawn, though their width stays
					// counted in line_length for alignment.
					while(end_word > word_start && text.charAt(end_word) == ' '){
						end_word--;
					}
					// Alignment offsets use line_length, which includes one trailing gap; for
					// example width 100 and line_length 41 with gap 1 centers at x + 30.
					if(margin == MARGIN_LEFT)
						drawString(g, text, word_start, end_word - word_start + 1, color, sizeType, stype, x, y);
					else if(margin == MARGIN_CENTER)
						drawString(g, text, word_start, end_word - word_start + 1, color, sizeType, stype, x + ((width - line_length + charDis[sizeType])/2), y);
					else if(margin == MARGIN_RIGHT)
						drawString(g, text, word_start, end_word - word_start + 1, color, sizeType, stype, x + width - line_length + charDis[sizeType], y);
				}
				y+=charTotalHeight[sizeType];
		}
		
		// Number of characters consumed, including newlines and spaces that ended lines.
		return i - start;
	}
	

}
