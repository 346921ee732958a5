/*
 * Builds an edited photo from a picked picture, a frame image, text and stickers, and saves the
 * result. The picture is drawn by PhotoCanvasView inside photoContainer, the frame goes in
 * selectedImageView, and text snapshots and chosen stickers are added through stickerLayout.
 * Gallery results pass through onActivityResult: request 1 copies the picked image into
 * tempPhotoFile, crop request 3 then redraws the canvas from that file, and request 200 adds a
 * sticker. The done button flattens saveLayout into a PNG, opens the preview screen and shows the
 * interstitial ad if one is ready. Bitmaps, fonts and colours are passed between screens through
 * static fields here and in AppData.
 */
package com.lanvalor.snackrunonscreenprank;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sticker.StickerLayout;

public class Edit_App_Activity extends Activity  {

	/**
	 * Replaced by a new canvas view after each successful crop; the old one is removed from
	 * photoContainer first.
	 */
	PhotoCanvasView photoView;
    ImageView galleryButton , removeButton ;
    ImageView selectedImageView , doneButton ;

    RelativeLayout photoContainer;
  
    /**
     * Set together with textColor when the colour picker's ok button is pressed, in a static field
     * that outlives this activity instance.
     */
    public static int selectedTextColor ;
    Bitmap sourceBitmap;
    /**
     * Starting colour of the picker. Because ok updates it, reopening the picker starts at the
     * last confirmed colour.
     */
    private int textColor = Color.WHITE ;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    RelativeLayout saveLayout;
    
     /**
      * Returns early while a request is in flight or an ad is ready, so repeated calls do not
      * stack requests. It needs interstitialAd, which onCreate creates just before calling this.
      */
     private void loadInterstitialAd() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
            return;
        }
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void proceedAfterAd() {
        // Nothing further happens once the ad is closed or unavailable.
    }

    private StickerLayout stickerLayout;

    /**
     * Reads the static snapshotBitmap, so the text dialog's done handler sets that field before
     * calling this.
     */
    private void addSnapshotSticker() {
        stickerLayout.addSticker(snapshotBitmap);
    }


    public static Bitmap snapshotBitmap ;

    /**
     * Reads 1024-byte chunks until read returns -1, writing only bytesRead each time. A 2500-byte
     * image goes out as 1024, 1024 and 452 bytes. Neither stream is closed here; the caller closes
     * both.
     */
    public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
    

    /**
     * Grid position of the last font tapped in the text dialog.
     */
    public static int selectedFontIndex; 
	/**
	 * Every piece of dialog state lives in its views: the edit box feeds previewText, the font
	 * grid and colour picker restyle it, and done turns previewText into a sticker bitmap.
	 */
	private void showAddTextDialog() {
		
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

		dialog.setContentView(R.layout.dialog_addtext);

		ImageView doneButton = (ImageView) dialog.findViewById(R.id.done3);
		ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cancel3);

		ImageView colorButton = (ImageView) dialog.findViewById(R.id.color3);

	
		final TextView previewText = (TextView) dialog.findViewById(R.id.text3);
		final EditText textInput = (EditText) dialog.findViewById(R.id.edit3);

		GridView fontList = (GridView) dialog.findViewById(R.id.text_grid3);
		
		// Each edit is copied into previewText. That view, not the edit box, is snapshotted on
		// done, so the sticker shows exactly what was typed and styled.
		textInput.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
            try {
                previewText.setText(s);

            }catch (NoClassDefFoundError e){
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }catch (ClassCastException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }catch (NoSuchMethodError e){
                e.printStackTrace();
            }

				
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
	
		
		
		
		// Each entry of AppData.fontNames is used as an asset path, so a grid position maps
		// straight to the font file loaded below.
		FontListAdapter fontListAdapter = new FontListAdapter(this,
				AppData.fontNames);
		fontList.setAdapter(fontListAdapter);
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> gridView, View label,
					int position, long id) {

				selectedFontIndex =position ;
				// A new Typeface is loaded from assets on every tap and kept in
				// AppData.selectedTypeface. It is then applied to both the input and the preview.
				AppData.selectedTypeface = Typeface.createFromAsset(
						getAssets(), AppData.fontNames[position]);
				textInput.setTypeface(AppData.selectedTypeface);
				previewText.setTypeface(AppData.selectedTypeface);
			}
		});

		colorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(Edit_App_Activity.this);

				// Opens at the last colour confirmed with ok, or white the first time.
				colorPicker.initialColor(textColor);
				colorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
				colorPicker.density(12);

				colorPicker.setOnColorChangedListener(new OnColorChangedListener() {

					@Override
					public void onColorChanged(int i) {

						// Only logs while the wheel moves; the preview changes only when ok is
						// pressed.
						Log.d("ColorPicker", "onColorChanged: 0x"
								+ Integer.toHexString(i));
					}
				});

				colorPicker.setOnColorSelectedListener(new OnColorSelectedListener() {

					@Override
					public void onColorSelected(int i) {

					}
				});
				
				

				colorPicker.setPositiveButton("ok", new ColorPickerClickListener() {

					// Updates the instance field for the next picker, the static copy and the
					// preview text, all at once.
					private void setPickedColor(int color) {
						textColor = color;
						selectedTextColor = color;
						previewText.setTextColor(color);
					}

					@Override
					public void onClick(DialogInterface dialogInterface, int selectedColor,
							Integer[] arg2) {
						setPickedColor(selectedColor);
						
						if (arg2 != null) {

							StringBuilder stringBuilder = null;
							for (Integer color : arg2) {
								if (color == null)
									continue;

								if (stringBuilder == null)
									stringBuilder = new StringBuilder("Color List:");

								stringBuilder.append("\r\n#"
										+ Integer.toHexString(color).toUpperCase());
							}
						} 
						

					}
				});

				colorPicker.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				// Shows the hex entry field under the wheel, coloured by the call below.
				colorPicker.showColorEdit(true);

				colorPicker.setColorEditTextColor(androidx.core.content.ContextCompat.getColor(Edit_App_Activity.this,android.R.color.holo_blue_bright));


				colorPicker.build().show();
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					// The drawing cache must be enabled before getDrawingCache can return a
					// rendering of previewText.
					previewText.setDrawingCacheEnabled(true);
					// If getDrawingCache returns null, createBitmap throws and a catch below
					// swallows it. No sticker is added, but the dialog still closes.
					snapshotBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
					addSnapshotSticker();

				}catch (NumberFormatException e){
					e.printStackTrace();
				}catch (NoSuchMethodError e){
					e.printStackTrace();
				}catch (IllegalArgumentException e){
					e.printStackTrace();
				}catch (Resources.NotFoundException e){
					e.printStackTrace();
				}catch (InflateException e){
					e.printStackTrace();
				}catch (NoClassDefFoundError e){
					e.printStackTrace();
				}catch (NullPointerException e){
					e.printStackTrace();
				}catch (OutOfMemoryError e){
					e.printStackTrace();
				}catch (ClassCastException e){
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}

				// Runs whether or not the snapshot succeeded, since every failure above is caught.
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	

	/**
	 * Assigned at the end of onCreate. It is the target of the gallery copy and the image path
	 * handed to the cropper.
	 */
	File tempPhotoFile;

	
	/**
	 * Renders saveLayout through its drawing cache and keeps the bitmap in AppData.savedBitmap. It
	 * writes the PNG to the external storage root under AppData.folderName, named
	 * AppData.filePrefix plus the current milliseconds plus ".png", then opens the preview screen.
	 */
	private void saveImageToStorage() {
		 
		// Enabling and building the cache is needed before getDrawingCache returns the layout's
		// pixels.
		saveLayout.setDrawingCacheEnabled(true);
		 
		    saveLayout.buildDrawingCache(true);
		  
		    Bitmap loadBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
		    AppData.savedBitmap = loadBitmap;
		    // Saving bitmap in local
		   
		    File file ; 
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/"+ AppData.folderName);
			// The result of mkdirs is not checked. If the folder cannot be made, the
			// FileOutputStream below throws into the catch, which shows "Save Failed".
			myDir.mkdirs();
			String fname = AppData.filePrefix+ System.currentTimeMillis() + ".png";
			file = new File(myDir, fname);
		    
		    String path  = file.getPath();	// path to pass to media scanner for viewing
		 
		    // A timestamped name rarely exists already; if it does, the old file is replaced.
		    if (file.exists ()){
		    	file.delete(); 
		    }
		   
		   
		    try {
		        if(!file.exists()) {
		            file.createNewFile();
		        }
		        FileOutputStream ostream = new FileOutputStream(file);
		        // PNG is lossless, and Android ignores the quality argument for it, so the 10 does
		        // not lower image quality.
		        loadBitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
		       
		        ostream.close();
		    	 // The drawing cache is only turned off, the success shown and the file scanned
		    	 // when the write succeeds.
		    	 saveLayout.setDrawingCacheEnabled(false);
		    	 Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();

		    	 // pass above path to media scanner
		    	 Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		    	 scanFileIntent.setData(Uri.fromFile(new File(path)));
		    	 sendBroadcast(scanFileIntent);
		       
		    } catch (Exception e) {
		        e.printStackTrace();
		        // The preview screen still opens below, where the picture can be saved again.
		        Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
		    }
		    
		    // Runs after both outcomes of the save above. The preview screen is started first and
		    // the ad, if loaded, is shown over it.
		    try {
		    	Intent intent = new Intent(this ,   Por_Add_Text_Final_Activity.class) ;
				startActivity(intent);
				showInterstitialThenProceed();
		    	
		    } catch (Exception e) {
		        e.printStackTrace();
		    }

	}
	
	
	


	
	
   /**
    * If no ad is ready, proceedAfterAd runs at once. It does nothing, as it also does when
    * onAdClosed calls it.
    */
   private void showInterstitialThenProceed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        proceedAfterAd();
    }
    
	/**
	 * Expects tempPhotoFile to already hold the image. Aspect values of 0 are passed with scale
	 * set to true, and request code 3 routes the result to case 3 of onActivityResult.
	 */
	private void startCropActivity() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);

		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);

		startActivityForResult(intent, 3);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // The sticker request is handled separately from the switch below. Code 200 matches no
        // case there, so it falls through it harmlessly.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 200) {

            try {

                // If the extra is missing, 0 is passed on to addSticker unchanged.
                int res  = data.getIntExtra("res" , 0);

                stickerLayout.addSticker(res);

            } catch (NullPointerException e){
                e.printStackTrace();
            }





        }



		// Cancelled or failed results for requests 1, 2 and 3 stop here, which leaves the current
		// canvas unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

        try {

            switch (requestCode) {
                case 1:
                    // If the result carries no data, the NullPointerException lands in the catch at
                    // the end, which tells the user, and nothing is cropped.
                    InputStream inputStream = getContentResolver()
                            .openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            tempPhotoFile);
                    // Both streams are closed before cropping, so the cropper reads a complete
                    // file.
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    startCropActivity();
                    break;

                // Crops tempPhotoFile as it stands; the result intent's data is not read.
                case 2:

                    Toast.makeText(getApplicationContext(), "camera", Toast.LENGTH_SHORT).show();
                    startCropActivity();

                    break;


                case 3:

                    // Only checks that a path came back. The bitmap itself is decoded from
                    // tempPhotoFile, not from this path.
                    final String path = data.getStringExtra("image-path");

                    if (path == null) {

                        return;
                    }

                    sourceBitmap = BitmapFactory
                            .decodeFile(tempPhotoFile.getPath());

                    // Also stored in AppData.selectedBitmap, the same field onCreate draws its
                    // first canvas from.
                    AppData.selectedBitmap = sourceBitmap;
                    // Clearing first keeps a single canvas view in the container.
                    photoContainer.removeAllViews();

                    photoView = new PhotoCanvasView(this,
                            sourceBitmap);

                    photoContainer.addView(photoView);
                    break;
            }


		} catch (OutOfMemoryError o) {

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Unable to load the photo", Toast.LENGTH_SHORT).show();
		}
		

	}

	
    /**
     * Back goes to the frame selector with CLEAR_TOP. finish is called before startActivity, which
     * still launches because the activity object stays usable until it is destroyed.
     */
    @Override
    public void onBackPressed() {
        Intent  intentFrame ;

        try {

            intentFrame = new Intent(getApplicationContext(), Select_Frame_Activity.class);
            intentFrame.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intentFrame);

        }catch (NullPointerException e){
        }catch (ClassFormatError e){
        }catch (OutOfMemoryError e){
        }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        
        photoContainer = (RelativeLayout)findViewById(R.id.sanboview);
     
		galleryButton =  (ImageView) findViewById(R.id.bgallery);
		removeButton =  (ImageView) findViewById(R.id.bRemove);
		
		selectedImageView =  (ImageView) findViewById(R.id.imgupimg11);
		doneButton =  (ImageView) findViewById(R.id.bDone);
       
        saveLayout = (RelativeLayout)findViewById(R.id.slsave);
        
        stickerLayout = (StickerLayout) findViewById(R.id.sticker_layout);

        // Icons drawn on each sticker's zoom, remove and rotate handles.
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);
		AnimationUtils.loadAnimation(this, R.anim.in);
        AnimationUtils.loadAnimation(this, R.anim.out);
     

        
        // AppData.frameIndex must be a valid index into AppData.frames, or onCreate throws here.
        selectedImageView.setImageResource(AppData.frames[AppData.frameIndex]);
		
        // The first canvas comes from AppData.selectedBitmap. If building it fails, the container
        // stays empty until a new photo is cropped.
        try {

		 photoView = new PhotoCanvasView(this , AppData.selectedBitmap);

		photoContainer.addView(photoView);
        }catch (OutOfMemoryError o){

        }catch (Exception e){

        }
        
        galleryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {

					// Request code 1 sends the picked image to case 1 of onActivityResult, which
					// copies and crops it.
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);

				}catch (Exception e){

			}



			}
		});
        
        // Opens the frame selector without CLEAR_TOP, then closes this screen.
        removeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
            try {
                Intent intentFrame;
                intentFrame = new Intent(
                        getApplicationContext(),
                        Select_Frame_Activity.class);
                startActivity(intentFrame);
                finish();

            } catch (Exception e) {

            }
            }
		});
        

        doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

            try{

                // Called before saving so the sticker layout is in its preview state when
                // saveLayout is rendered.
                stickerLayout.getPreview();

                saveImageToStorage();


                // Turned back on because a successful save turns the cache off; after a failed
                // save it is still on.
                saveLayout.setDrawingCacheEnabled(true);

                // Copied, since the drawing cache is recycled with the view when this screen
                // finishes. saveImageToStorage has started the preview screen, which reads this
                // bitmap once this handler returns.
                AppData.previewBitmap = saveLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

                Edit_App_Activity.this.finish();

            } catch (OutOfMemoryError o){

            }catch (Exception e){
            }

            }
		});

        // Created before loadInterstitialAd runs, which needs this object.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the ad calls proceedAfterAd, the same step taken when no ad was ready.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                proceedAfterAd();
            }
        });
        loadInterstitialAd();
    

	// Uses the external storage root when it is mounted, otherwise the app's files folder. The
	// name is the same in both places, so each new pick overwrites the previous one.
	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			this.tempPhotoFile = new File(
					Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}   

	}

    /**
     * Only R.id.ivtext is handled; other view ids do nothing. Some errors from the dialog are
     * swallowed here.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ivtext:
                try {
                    showAddTextDialog();

                } catch (NullPointerException n) {

                } catch (ClassFormatError n) {

                } catch (OutOfMemoryError n) {

                }
                break;


        }
    }

    /**
     * Opens the sticker list with request code 200. Its "res" extra is added as a sticker at the
     * top of onActivityResult.
     */
    public void onclickhandler(View v){

switch (v.getId()){
    case R.id.bsticker: {
try{
        startActivityForResult(new Intent(getApplicationContext(), Por_StickerSelectorListActivity.class), 200);
    }catch (Exception e){
e.printStackTrace();
    }
        break;
    }



}
    }



}
