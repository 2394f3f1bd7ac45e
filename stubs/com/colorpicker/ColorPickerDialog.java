// Stand-in for the colour picker dialog com.colorpicker.ColorPickerDialog that the older
// activities/DrawPictureActivity uses; no registry here serves it. Written from that caller: made with a
// context, the initial colour and a listener, shown with showPicker(); it offers a grid of colours (the
// initial one first) and reports the picked colour or the cancel to the listener.
package com.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class ColorPickerDialog {

    public interface ColorPickerListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorPicked(ColorPickerDialog dialog, int color);
    }

    private static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
            Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN, 0xFF008800,
            Color.CYAN, Color.BLUE, 0xFF000088, Color.MAGENTA, 0xFF880088};

    private final Context context;
    private final int initialColor;
    private final ColorPickerListener listener;

    public ColorPickerDialog(Context context, int initialColor, ColorPickerListener listener) {
        this.context = context;
        this.initialColor = initialColor;
        this.listener = listener;
    }

    public void showPicker() {
        final int[] colors = new int[COLORS.length + 1];
        colors[0] = initialColor;
        System.arraycopy(COLORS, 0, colors, 1, COLORS.length);
        final int size = (int) (48 * context.getResources().getDisplayMetrics().density);

        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return colors.length;
            }

            @Override
            public Object getItem(int position) {
                return colors[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = convertView != null ? convertView : new View(context);
                swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                swatch.setBackgroundColor(colors[position]);
                return swatch;
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
        grid.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onColorPicked(this, colors[position]);
        });
        dialog.show();
    }
}
