/*
 * Provides a drawing screen. The style and size spinners set DrawPictureView's brush, and the tool
 * spinner's position is kept in toolIndex. A colour picker sets both the brush colour and the
 * swatch on the colour button. The insert button calls insertPicture. The target node is looked up
 * once in onCreate and read only in insertPicture.
 */
package com.quadaro.mindmeister.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.colorpicker.ColorPickerDialog;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.views.DrawPictureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drawing screen that saves the canvas as a JPEG and attaches it to mapNode through ImageCache.
 */
public class DrawPictureActivity extends Activity {

	DrawPictureView drawView;
	Spinner styleSpinner;
	Spinner toolSpinner;
	Spinner sizeSpinner;
	ImageButton colorButton;
	Button insertButton;
	Node mapNode = null;
	
	/**
	 * Holds the tool spinner's current position.
	 */
	int toolIndex;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_picture);
        if (getIntent().getExtras() != null) {
            // -11 is the "absent" default. mapNode is set only from the start intent's "mapID"
            // extra, and insertPicture depends on it.
            Long mapID = getIntent().getExtras().getLong("mapID", -11);
            if (mapID != -11) {
            	try {
					// A failed lookup leaves mapNode null, the same as a missing extra.
					mapNode = DataManager.getInstance().getNodeWithID(mapID);
				} catch (DataBaseException e) {
					mapNode = null;
				}
            }
        }
        initViews();
        // Must run after initViews, which assigns drawView. It starts the brush at size and style
        // 0, matching the size spinner's initial selection.
        initBrush();
    }

    private void initViews() {
		drawView = (DrawPictureView) findViewById(R.id.draw_picture_view);
    	
    	styleSpinner = (Spinner) findViewById(R.id.spn_draw_picture_style);
		styleSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						applyBrushStyle(styleSpinner.getSelectedItemPosition());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});    	

    	
    	sizeSpinner = (Spinner) findViewById(R.id.spn_draw_picture_size);
    	sizeSpinner.setSelection(0);
		sizeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				applyBrushSize(sizeSpinner.getSelectedItemPosition());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		toolSpinner = (Spinner) findViewById(R.id.spn_draw_picture_tool);
		toolSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						toolIndex = toolSpinner.getSelectedItemPosition();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});    
		
		colorButton = (ImageButton) findViewById(R.id.ibtn_draw_picture_color);
    	((GradientDrawable)colorButton.getBackground()).setColor(drawView.getActualColor());
    	colorButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				ColorPickerDialog.ColorPickerListener listener = new ColorPickerDialog.ColorPickerListener() {

					@Override
					public void onCancel(ColorPickerDialog dialog) {
						// nothing to do
					}


					@Override
					public void onColorPicked(ColorPickerDialog dialog, int color) {
						drawView.setColor(color);
						((GradientDrawable)colorButton.getBackground()).setColor(color);
					}
				};
				
                // The picker always opens with the fixed colour 0xFF660000, not the current brush
                // colour.
                ColorPickerDialog colorPicker =  new ColorPickerDialog(DrawPictureActivity.this, 0xFF660000, listener);
                colorPicker.showPicker();
			}
    	});
		
    	insertButton = (Button) findViewById(R.id.btn_draw_picture_insert);
    	insertButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				insertPicture();
			}
    	});
    }
	
    private void initBrush(){
		drawView.setBrushSize(0);
		drawView.setBrushStyle(0);
    }
    
	private void applyBrushSize(int sizeIndex) {
		// Spinner positions 0 to 2 pass straight through as brush sizes; any other position falls
		// back to 0, so position 5 gives size 0.
		switch (sizeIndex) {
		case 0:
			drawView.setBrushSize(0);
			break;
		case 1:
			drawView.setBrushSize(1);
			break;
		case 2:
			drawView.setBrushSize(2);
			break;
		default:
			drawView.setBrushSize(0);
			break;
		}
	}
	
	private void applyBrushStyle(int style) {
		// Same mapping for styles: 0 to 2 pass through and anything else becomes 0.
		switch (style) {
		case 0:
			drawView.setBrushStyle(0);
			break;
		case 1:
			drawView.setBrushStyle(1);
			break;
		case 2:
			drawView.setBrushStyle(2);
			break;
		default:
			drawView.setBrushStyle(0);
			break;
		}
	}
	
	/**
	 * Saves the drawing cache as JPEG at quality 100 under "<map title>_<millis>", with no
	 * extension, then hands the file to ImageCache.
	 */
	private void insertPicture(){
		String title;
        Bitmap bm = Bitmap.createBitmap(drawView.getDrawingCache());
        // For a map titled "Ideas", the file name is "Ideas_" followed by the current epoch
        // milliseconds. It has no extension.
        title = mapNode.getMap().getTitle() + "_" + System.currentTimeMillis();
        // save the file to the MindMeister folder
        File mindmeisterDir = new File(Environment.getExternalStorageDirectory()+"/MindMeister");
        if(!mindmeisterDir.exists()) {
            File dir = new File("/sdcard/MindMeister/");
            dir.mkdirs();
        }

        File file = new File((new File("/sdcard/MindMeister/")) , title);

        // Any existing file with the same name is removed first, so the write below starts from an
        // empty file.
        if (file.exists()) {
            file.delete();
        }

        // write the file to the directory
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // A failed write is logged and reported, and nothing is uploaded.
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
			// Failures here are only printed. Unlike a failed write, the user gets no toast, and
			// the activity stays open either way.
			ImageCache.getInstance().saveAndUploadImageFromExternalFile(file,
					mapNode.getMap(), mapNode);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BitmapException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Has the signature of a layout onClick handler and closes the screen without inserting
	 * anything.
	 */
	public void onFinishClicked(View view){
		finish();
	}
	
}
