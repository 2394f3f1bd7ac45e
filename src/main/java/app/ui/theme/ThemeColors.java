/*
 * Static helpers that resolve theme attributes to colour ints or ColorStateLists and do simple
 * colour arithmetic. Attribute lookup goes through AttributeResolver. getColorFromTypedValue turns
 * the resulting TypedValue into a colour, loading a referenced resource through
 * ResourceColorLoader or else using the inline data. The blend helpers build on ColorMath's alpha
 * setting and compositing.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import attributes.AttributeResolver;
import colors.ColorMath;
import content.ResourceColorLoader;

public class ThemeColors {

    public static int withAlpha(@ColorInt int color, int alphaAmount) {
        // Scales the existing alpha by alphaAmount/255 with integer division. For example, alpha
        // 200 and alphaAmount 128 give 200*128/255 = 100.
        return ColorMath.setAlphaComponent(color, (Color.alpha(color) * alphaAmount) / 255);
    }

    @ColorInt
    public static int getColorOrDefault(Context context, @AttrRes int attr, @ColorInt int fallbackColor) {
        Integer color = resolveColorOrNull(context, attr);
        // The fallback is used only when the attribute does not resolve; a resolved value is
        // returned even if it is 0.
        return color != null ? color : fallbackColor;
    }

    @ColorInt
    public static int getColorByName(Context themeContext, int attrRes, String packageName) {
        TypedValue attr = AttributeResolver.resolveAttrByName(themeContext, attrRes, packageName);
        return getColorFromTypedValue(themeContext, attr);
    }

    @ColorInt
    public static int getThemeColor(View view, @AttrRes int colorAttrRes) {
        TypedValue attr = AttributeResolver.resolveViewAttr(view, colorAttrRes);
        // The attribute is resolved against the view, and the colour is loaded with the view's
        // context.
        return getColorFromTypedValue(view.getContext(), attr);
    }

    @ColorInt
    public static int getThemeColorOrDefault(View view, @AttrRes int attr, @ColorInt int defaultColor) {
        // Goes through the context path, so a missing attribute yields defaultColor.
        return getColorOrDefault(view.getContext(), attr, defaultColor);
    }

    @Nullable
    public static Integer resolveColorOrNull(Context themeContext, @AttrRes int attr) {
        TypedValue attrValue = AttributeResolver.resolveAttr(themeContext, attr);
        // A null TypedValue means the attribute did not resolve, and the method reports that as
        // null.
        if (attrValue != null) {
            return getColorFromTypedValue(themeContext, attrValue);
        }
        return null;
    }

    @Nullable
    public static ColorStateList getColorStateList(Context themeContext, @AttrRes int attr) {
        TypedValue attrValue = AttributeResolver.resolveAttr(themeContext, attr);
        if (attrValue == null) {
            return null;
        }
        int resId = attrValue.resourceId;
        // A resource reference takes priority and is loaded as a full ColorStateList.
        if (resId != 0) {
            return ResourceColorLoader.loadColorStateList(themeContext, resId);
        }
        int color = attrValue.data;
        // Inline data of 0, which is transparent black, counts as no colour and gives null.
        if (color != 0) {
            return ColorStateList.valueOf(color);
        }
        return null;
    }

    public static boolean isLight(@ColorInt int colorInt) {
        // 0 counts as not light without computing luminance; otherwise luminance above 0.5 counts
        // as light.
        return colorInt != 0 && ColorMath.luminance(colorInt) > 0.5d;
    }

    public static int compositeColors(@ColorInt int foreground, @ColorInt int background) {
        // ColorMath receives background first, the reverse of this method's parameter order.
        return ColorMath.compositeColors(background, foreground);
    }

    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, float ratio) {
        // Fades color2 by ratio and draws color1 over it. For example, ratio 0.5 on an opaque
        // color2 gives alpha round(255*0.5) = 128.
        return compositeColors(color1, ColorMath.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)));
    }

    @ColorInt
    public static int blendThemeColors(View view, @AttrRes int primaryColor, @AttrRes int backgroundColor, float blendAmount) {
        return blendColors(getThemeColor(view, primaryColor), getThemeColor(view, backgroundColor), blendAmount);
    }

    @ColorInt
    public static int getColorFromTypedValue(Context context, TypedValue tv) {
        int resId = tv.resourceId;
        // A nonzero resourceId means the attribute points at a colour resource, which is loaded;
        // otherwise data holds the colour int directly.
        if (resId != 0) {
            return ResourceColorLoader.loadColor(context, resId);
        }
        return tv.data;
    }
}
