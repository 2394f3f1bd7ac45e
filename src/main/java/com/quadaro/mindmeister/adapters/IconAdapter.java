/*
 * Grid adapter that lays out icons from a text-array resource in rows of ImageButtons, using
 * ColumnedRowAdapter with the icon_list_row layout. Each button shows the drawable named by an
 * entry and carries the matching web icon name as its tag. A tap toggles that name's selection
 * through IconImageAdapterCallbackInterface. Selected icons get a blue circle background.
 */
package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.sync.actions.ParsingHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adapter to for a GridView containing rows of imagebuttons (displaying icons)
 */
public class IconAdapter extends ColumnedRowAdapter<CharSequence> {
    private IconImageAdapterCallbackInterface mCallback;
    private CharSequence[] mIcons;

    public IconAdapter(Context c, IconImageAdapterCallbackInterface callback, int textArrayID) {
        super(c, R.layout.icon_list_row, R.id.iconBtn);
        mCallback = callback;

        mIcons = getContext().getResources().getTextArray(textArrayID);
        // Passing the names to addAll sets the data from which ColumnedRowAdapter counts rows.
        addAll(new ArrayList<CharSequence>(Arrays.asList(mIcons)));
        getCount();

    }

    @Override
    protected void bindColumnView(View v, int position) {
        ImageButton btn = (ImageButton) v;
        
        // Re-enabled first because a recycled button may have been disabled as a blank cell.
        btn.setEnabled(true);

        // Blank cell past the last icon
        if (position >= mIcons.length) {
            btn.setBackgroundColor(super.getContext().getResources().getColor(android.R.color.transparent));
            btn.setImageBitmap(null);
            btn.setTag(null);
            btn.setEnabled(false);
        } else {
            String androidIconName = mIcons[position].toString();
            // The callback works with web names, while the drawable is looked up by its Android
            // name.
            String webIconName = ParsingHelper.androidIconsToWebIcons(androidIconName);
            if (androidIconName != null) {
                // Resolves the drawable resource id from its name at runtime.
                int resId = getContext().getResources().getIdentifier(androidIconName, "drawable",
                        getContext().getPackageName());
                btn.setImageResource(resId);

                btn.setTag(webIconName);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageButton btn = (ImageButton) v;
                        String iconName = (String) btn.getTag();
                        // A tap on a selected icon deselects it; a tap on any other icon selects
                        // it.
                        if (mCallback.isIconSelected(iconName)) {
                            mCallback.setIconUnselected(iconName);
                        } else {
                            mCallback.setIconSelected(iconName);
                        }
                    }
                });
                // The background shows the selection as it was when the button was bound.
                boolean isActiveIcon = mCallback.isIconSelected(webIconName);
                if (isActiveIcon) {
                    btn.setBackgroundResource(R.drawable.circle_color_background_blue);
                } else {
                    btn.setBackgroundResource(R.drawable.circle_color_background_white);
                }
            }
        }

    }
}
