/*
 * Derives the Paints used to draw one mind-map node from its parent's NodeStyle and its own.
 * applyStyles resets defaults, applies the parent style and then the node style, so each non-null
 * field of the node style overrides the parent's. Fill, border and text each have a normal paint
 * and a deactivated copy with halved alpha, and the setters keep each pair in step; the getters
 * pick a paint by NodeState. updateShader must then be called with the node height to attach any
 * gradient to the fill paints.
 */
package com.quadaro.mindmeister.views;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

public class DrawableNodeStyle {
	
	/**
	 * Multiplies the alpha of deactivated paints: an opaque 255 becomes 127 after truncation.
	 */
	private static double alphaFactor = 0.5; // for disabled nodes
	
	public enum FontSize {
		SMALL, MEDIUM, LARGE;
		
		/**
		 * Maps a percentage code to a size; any code other than 100, 120 or 150 gives MEDIUM.
		 */
		public static FontSize fromInt(int value) {
			FontSize result = FontSize.MEDIUM;
			switch (value) {
			case 100:
				result = FontSize.SMALL;
				break;
			case 120:
				result = FontSize.MEDIUM;
				break;
			case 150:
				result = FontSize.LARGE;
				break;

			default:
				result = FontSize.MEDIUM;
				break;
			}
			
			return result;
		}

	}

	final float density = MindMeisterApplication.getContext().getResources().getDisplayMetrics().density;
	
	public enum BorderStyle {
		SQUARED, ROUNDED, TOTALROUNDED;
	}
	
	public enum BackgroundGradient {
		NO_GARDIENT, LIGHT_GARDIENT, STRONG_GARDIENT, GLOSSY_GARDIENT;
	}
	
	public enum NodeState {
		NORMAL, SELECTED, DROPTARGET, DEACTIVATED
	}
	
	/**
	 * Undimmed fill; fillPaint below is its dimmed copy, used only for DEACTIVATED.
	 */
	private Paint normalFillPaint = new Paint();
	private Paint fillPaint = new Paint();
	private Paint borderPaint = new Paint();
	private Paint shadowPaint = new Paint();
	private TextPaint textPaint = new TextPaint();
	private Paint selectedFillPaint = new Paint();
	private Paint selectedBorderPaint = new Paint();
	private Paint deactivatedBorderPaint = new Paint();
	private TextPaint selectedTextPaint = new TextPaint();
	private TextPaint deactivatedTextPaint = new TextPaint();
	private BorderStyle borderStyle;
	private BackgroundGradient gradient = BackgroundGradient.NO_GARDIENT;
	
	private boolean bold;
	private boolean italic;
	private FontSize fontSize;
	    /**
	     * Loaded once when the class initialises, so the application context must already be
	     * available then.
	     */
	    private static final Typeface boldItalicTypeface  =
	      Typeface.createFromAsset(MindMeisterApplication.getContext().getAssets(), "fonts/Roboto-BoldItalic.ttf");
	  private static final Typeface boldTypeface  =
	      Typeface.createFromAsset(MindMeisterApplication.getContext().getAssets(), "fonts/Roboto-Bold.ttf");
	  private static final Typeface italicTypeface =
	      Typeface.createFromAsset(MindMeisterApplication.getContext().getAssets(), "fonts/Roboto-Italic.ttf");
	  private static final Typeface regularTypeface =
	      Typeface.createFromAsset(MindMeisterApplication.getContext().getAssets(), "fonts/Roboto-Regular.ttf");

	/**
	 * Parent style, applied before nodeStyle; a null one is skipped.
	 */
	private NodeStyle baseStyle;
	private NodeStyle nodeStyle;

	public DrawableNodeStyle(NodeStyle nodeStyle, NodeStyle parentsNodeStyle) {
		
		this.baseStyle = parentsNodeStyle;
		this.nodeStyle = nodeStyle;

		applyStyles();
	}

	public void applyStyles() {
		// Order matters: defaults first, then parent, then node, so later non-null fields win.
		resetDefaults();
		
		applyNodeStyle(baseStyle);
		applyNodeStyle(nodeStyle);
	}

	private void resetDefaults() {
		setFillColor(Color.TRANSPARENT);
		setBorderColor(Color.TRANSPARENT);
		shadowPaint.setColor(Color.TRANSPARENT);
		setFontColor(Color.TRANSPARENT);
		borderStyle = BorderStyle.SQUARED;
		setFontSize(FontSize.SMALL);
		setBold(false);
		setItalic(false);
	}

	public void applyNodeStyle(NodeStyle nodeStyle){
		// A null style changes nothing, leaving the defaults or the parent's values in place.
		if (nodeStyle == null){
			Logger.logMessage("oberkacke weil kein nodestyle");
			return;
		}
		normalFillPaint.setAntiAlias(true);
		normalFillPaint.setStyle(Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		// Re-setting the current colour rebuilds the dimmed fillPaint from the undimmed one, so
		// dimming is applied once instead of compounding across calls.
		setFillColor(getFillColor());
		
		// fillPaint
		Integer color = nodeStyle.getBackgroundColor();
		if (color != null)
			setFillColor(color);

		if (nodeStyle.getBackgroundGardient() != null) {
			// Codes outside 0 to 3 leave the previous gradient unchanged.
			switch (nodeStyle.getBackgroundGardient()) {
			case 0:
				gradient = BackgroundGradient.NO_GARDIENT;
				break;
			case 1:
				gradient = BackgroundGradient.LIGHT_GARDIENT;
				break;
			case 2:
				gradient = BackgroundGradient.STRONG_GARDIENT;
				break;
			case 3:
				gradient = BackgroundGradient.GLOSSY_GARDIENT;
				break;

			default:
				break;
			}
		}

		// shadowPaint
		shadowPaint.setColor(Color.GRAY);
		// Shadow blur radius 6 px, offset 2 px right and 6 px down.
		shadowPaint.setShadowLayer(6, 2, 6, Color.GRAY);

		// paint
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(false);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(2);

		// selectedPaint
		selectedBorderPaint.setAntiAlias(true);
		selectedBorderPaint.setDither(false);
		selectedBorderPaint.setStyle(Style.STROKE);
		selectedBorderPaint.setStrokeWidth(2);

		// deactivatedPaint
		deactivatedBorderPaint.setAntiAlias(true);
		deactivatedBorderPaint.setDither(false);
		deactivatedBorderPaint.setStyle(Style.STROKE);
		deactivatedBorderPaint.setStrokeWidth(2);
		// Same resync as for the fill colour, here for deactivatedBorderPaint.
		setBorderColor(borderPaint.getColor());
		
		color = nodeStyle.getBorderColor();
		if (color != null)
			setBorderColor(color);

		// The selected colour is shared by the selected border and the selected fill and has no
		// dimmed copy.
		color = nodeStyle.getSelectedColor();
		if (color != null) {
			setSelectedColor(color);
		}
		
		// selectedFillPaint
		selectedFillPaint.setAntiAlias(true);
		selectedFillPaint.setDither(false);
		selectedFillPaint.setStyle(Style.FILL);

		// textPaint
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);
		textPaint.setDither(false);
		textPaint.setTextAlign(Align.LEFT);

		// selectedTextPaint
		selectedTextPaint.setAntiAlias(true);
		selectedTextPaint.setSubpixelText(true);
		selectedTextPaint.setDither(false);
		selectedTextPaint.setTextAlign(Align.LEFT);

		// deactivatedTextPaint
		deactivatedTextPaint.setAntiAlias(true);
		deactivatedTextPaint.setSubpixelText(true);
		deactivatedTextPaint.setDither(false);
		deactivatedTextPaint.setTextAlign(Align.LEFT);
		// Resyncs deactivatedTextPaint from the current text colour before any override.
		setFontColor(textPaint.getColor());
		

		color = nodeStyle.getFontColor();
		if (color != null) {
			setFontColor(color);
		}
		
		Boolean boolValue = nodeStyle.getItalic();
		if (boolValue != null) {
			setItalic(boolValue);
		}
		
		boolValue = nodeStyle.getBold();
		if (boolValue != null) {
			setBold(boolValue);
		}
		
		if (nodeStyle.getFontSize() != null){
			// Converted through Utils.intToFontSize, not FontSize.fromInt.
			setFontSizeValue(nodeStyle.getFontSize());
		}
		
		Integer intValue = nodeStyle.getBorderStyle();
		// Null is checked here because setBorderStyleValue unboxes its argument.
		if (intValue != null) {
			setBorderStyleValue(intValue);
		}
		
		
	}

	private void applyAlpha(Paint paint) {
		// Alpha 0 stays 0; 201 becomes 100 because the product is truncated.
		int alpha = paint.getAlpha();
		if (alpha > 0)
			paint.setAlpha((int) ((alpha) * alphaFactor));
	}

	/**
	 * Builds one shader from the current fill colour and gradient and sets it on both fill paints;
	 * call it after styles change and whenever the height changes. With no gradient the shader is
	 * null, which removes an earlier one.
	 */
	public void updateShader(int height){
		Shader shader = null;
		switch (gradient) {
		case LIGHT_GARDIENT:
			shader = createLightGradient(getFillColor(), height);
			break;
		case STRONG_GARDIENT:
			shader = createStrongGradient(getFillColor(), height);
			break;
		case GLOSSY_GARDIENT:
			shader = createGlossyGradient(getFillColor(), height);
			break;
		default:
			break;
		}
		
		normalFillPaint.setShader(shader);
		fillPaint.setShader(shader);
	}
	
	/**
	 * Base colour at the top, 30% lighter at 45% of the height, 30% darker at 55%, base again at
	 * the bottom, giving a sharp band in the middle; MIRROR reflects it beyond the height.
	 */
	private Shader createGlossyGradient(int baseColor, int height) {
		int glossyColor1 = lighten(baseColor, 0.3f);
		int glossyColor2 = darken(baseColor, 0.3f);
        int[] argbColors = new int[] { baseColor, glossyColor1, glossyColor2, baseColor };
        float[] positions = new float[] { 0.0f, 0.45f, 0.55f, 1.0f };
        return new LinearGradient(0, 0, 0, height, argbColors, positions, TileMode.MIRROR);
    }

    /**
     * Fades from 20% lighter at y 0 to the base colour at y equal to height.
     */
    private Shader createLightGradient(int baseColor, int height) {
        int lightColor1 = lighten(baseColor, 0.2f);
        return new LinearGradient(0, 0, 0, height, lightColor1, baseColor, TileMode.MIRROR);
    }

    /**
     * Same fade, starting 50% lighter.
     */
    private Shader createStrongGradient(int baseColor, int height) {
        int strongColor = lighten(baseColor, 0.5f);
        return new LinearGradient(0, 0, 0, height, strongColor, baseColor, TileMode.MIRROR);
    }
	
	// FILL COLOR
		public void setFillColor(int fillColor) {
			// The normal paint keeps the given alpha; only fillPaint is dimmed.
			this.normalFillPaint.setColor(fillColor);
			this.fillPaint.setColor(fillColor);
			applyAlpha(this.fillPaint);
		}

		public int getFillColor() {
			return normalFillPaint.getColor();
		}
	
		/**
		 * Only DEACTIVATED gets the dimmed fill; SELECTED and DROPTARGET use the normal fill, and
		 * the selected-colour fill comes separately from getSelectedFillPaint.
		 */
		public Paint getFillPaint(NodeState state){
			Paint result = null;
			switch (state) {
			case NORMAL:
				result = normalFillPaint;
				break;
			case SELECTED:
				result = normalFillPaint;
				break;
			case DROPTARGET:
				result = normalFillPaint;
				break;
			case DEACTIVATED:
				result = fillPaint;
				break;

			default:
				result = normalFillPaint;
				break;
			}
			
			return result;
		}
	
	public Paint getSelectedFillPaint() {
		return selectedFillPaint;
	}
	
	// BORDER COLOR
	public void setBorderColor(int borderColor) {
		// deactivatedBorderPaint gets the same colour, then half its alpha.
		this.borderPaint.setColor(borderColor);
		this.deactivatedBorderPaint.setColor(borderColor);
		applyAlpha(this.deactivatedBorderPaint);
	}
	
	// SELECTED COLOR 
	private void setSelectedColor(int selectedColor) {
		this.selectedBorderPaint.setColor(selectedColor);
		this.selectedFillPaint.setColor(selectedColor);
	}
	
	
	/**
	 * SELECTED and DROPTARGET share selectedBorderPaint.
	 */
	public Paint getBorderPaint(NodeState state){
		Paint result = null;
		switch (state) {
		case NORMAL:
			result = borderPaint;
			break;
		case SELECTED:
			result = selectedBorderPaint;
			break;
		case DROPTARGET:
			result = selectedBorderPaint;
			break;
		case DEACTIVATED:
			result = deactivatedBorderPaint;
			break;

		default:
			result = borderPaint;
			break;
		}
		
		return result;
	}

	// FONT COLOR
	public void setFontColor(int fontColor) {
		// The deactivated text paint gets the same colour, dimmed.
		this.textPaint.setColor(fontColor);
		this.selectedTextPaint.setColor(fontColor);
		this.deactivatedTextPaint.setColor(fontColor);
		applyAlpha(this.deactivatedTextPaint);
	}
	
	public TextPaint getTextPaint(NodeState state){
		TextPaint result = null;
		switch (state) {
		case NORMAL:
			result = textPaint;
			break;
		case SELECTED:
			result = selectedTextPaint;
			break;
		case DROPTARGET:
			result = selectedTextPaint;
			break;
		case DEACTIVATED:
			result = deactivatedTextPaint;
			break;
		default:
			result = textPaint;
			break;
		}
		
		return result;
	}
	
	public void setBorderStyleValue(Integer integer) {
		// Unknown codes are logged and fall back to SQUARED; a null argument throws
		// NullPointerException when unboxed for the switch.
		switch (integer) {
		case 0:
			setBorderStyle(BorderStyle.SQUARED);
			break;
		case 1:
			setBorderStyle(BorderStyle.ROUNDED);
			break;
		case 2:
			setBorderStyle(BorderStyle.TOTALROUNDED);
			break;
		default:
			Logger.logMessage("Unknown boderStyle: " + integer);
			setBorderStyle(BorderStyle.SQUARED);
			break;
		}
	}
	
	public void setBorderStyle(BorderStyle borderStyle) {
		this.borderStyle = borderStyle;
	}
	
	/**
	 * Returns eight equal values, an x and a y radius for each of the four corners. TOTALROUNDED
	 * uses half the height capped at 26: height 40 gives 20, height 70 gives 26.
	 */
	public float[] getCornerRadii(int height) {
		int cornerRadius;
		switch (this.borderStyle) {
		case SQUARED:
			cornerRadius = 4;
			break;
		case ROUNDED:
			cornerRadius = 8;
			break;
		case TOTALROUNDED :
			int chordHalf = height / 2;
			if (chordHalf > 26)
				cornerRadius = 26;
			else
				cornerRadius = chordHalf;
			break;
		default:
			cornerRadius = 0;
			break;
		}
		
		return new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius };
	}

	private void updateTypeface() {
		Typeface typeface = null;
		// The four branches cover every bold and italic combination, so a typeface is always
		// chosen.
		if (isBold() && isItalic()) {
			typeface = boldItalicTypeface;
		} else if (isBold() && !isItalic()) {
			typeface = boldTypeface;
		} else if (!isBold() && isItalic()) {
			typeface = italicTypeface;
		} else if (!isBold() && !isItalic()) {
			typeface = regularTypeface;
		}

		textPaint.setTypeface(typeface);
		selectedTextPaint.setTypeface(typeface);
	}

	public void setBold(boolean bold) {
		this.bold = bold;
		updateTypeface();
	}

	public boolean isBold() {
		return bold;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
		updateTypeface();
	}

	public boolean isItalic() {
		return italic;
	}
	
	public void setFontSizeValue(int value) {
		setFontSize(Utils.intToFontSize(value)); 
	}
	
	
	/**
	 * Sizes 13, 16 and 20 go to setTextSize as pixels with no density scaling.
	 */
	public void setFontSize(FontSize fontSize) {
		this.fontSize = fontSize;
		int size = 0;

		switch (fontSize) {
		
		case SMALL:
			size = 13;
			break;
		case MEDIUM:
			size = 16;
			break;
		case LARGE:
			size = 20;
			break;
		default:
			break;
		}
		
		textPaint.setTextSize(size);
		selectedTextPaint.setTextSize(size);
	}
	
	public boolean hasBoxShadow() {
		// Only the node's own style decides, not the parent's; a null flag counts as false.
		return nodeStyle != null && nodeStyle.getBoxShadow() != null && nodeStyle.getBoxShadow();
	}
	
	public Paint getShadowPaint() {
		return this.shadowPaint;
	}

	private int lighten(int color, float multiplier) {
		// Each channel grows by its own fraction and is capped at 255: with 0.3, red 100 becomes
		// 130 and red 200 becomes 255. Alpha is kept.
		float altered_R = Color.red(color) + Color.red(color) * multiplier;
		float altered_G = Color.green(color) + Color.green(color) * multiplier;
		float altered_B = Color.blue(color) + Color.blue(color) * multiplier;
		altered_R = Math.min(255, altered_R);
		altered_G = Math.min(255, altered_G);
		altered_B = Math.min(255, altered_B);
		return Color.argb(Color.alpha(color), (int) altered_R, (int) altered_G, (int) altered_B);
	}

	private int darken(int color, float multiplier) {
		// Each channel shrinks by the fraction: with 0.3, 200 becomes 140. Alpha is kept.
		float altered_R = Color.red(color) - Color.red(color) * multiplier;
		float altered_G = Color.green(color) - Color.green(color) * multiplier;
		float altered_B = Color.blue(color) - Color.blue(color) * multiplier;
		altered_R = Math.min(255, altered_R);
		altered_G = Math.min(255, altered_G);
		altered_B = Math.min(255, altered_B);
		return Color.argb(Color.alpha(color), (int) altered_R, (int) altered_G, (int) altered_B);
	}	

}
