/*
 * Base activity for screens with a fan-out button menu, shared background music, screen capture
 * and sharing. onResume and onPause start and pause the one music track held by MusicReceiver,
 * depending on a flag stored through SPUtils. GetandSaveCurrentImage asks for screen-capture
 * permission. onActivityResult then mirrors the display into an ImageReader, waits one second,
 * grabs a frame on the main thread, and saves it as a JPEG. Depending on isShare, the saved file
 * is then either offered through a share chooser or confirmed with a toast. doAnimateOpen and
 * doAnimateClose move a menu view along a quarter circle by its index.
 */
package com.gc.materialdesign.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FloatBaseActivity extends Activity {
    private static final String TAG = "MainActivity";
    public android.widget.Button   mMenuButton;
    /**
     * Public state that this class itself never reads or changes.
     */
    public boolean  mIsMenuOpen = false;

    public boolean  mIsShowMenu = true;

    protected void onCreate(Bundle savedInstanceState) {

        Intent it  = getIntent();
        // Defaults to true when the starting intent carries no such extra.
        mIsShowMenu = it.getBooleanExtra("isShowMenu",true);
        super.onCreate(savedInstanceState);
    }

    // The music plays only while a main screen is in front; they share MusicReceiver's one track.
    @Override
    protected void onResume() {
        super.onResume();
        if (!SPUtils.getMusicIsOpen(this)) {
            return;
        }
        // The first resume anywhere creates the track; later resumes continue the existing one.
        if (MusicReceiver.music == null) {
            MusicReceiver.music = MusicReceiver.play(getApplicationContext());
        } else {
            MusicReceiver.music.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing happens whether or not the music flag is on, so leaving the screen always
        // silences it.
        if (MusicReceiver.music != null) {
            MusicReceiver.music.pause();
        }
        // A capture still waiting for its frame has its virtual display released here, and
        // isRecode is set to true.
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
        isRecode = true;

    }



    public void doAnimateOpen(final View myView, int index, int count,  int radius) {
        if (myView.getVisibility() != View.VISIBLE) {
            myView.setVisibility(View.VISIBLE);
        }
        // Spreads the items from 0 to π/2: with count 3 and radius 100, index 1 gives π/4 and a
        // target of about (70, 70).
        final double degree = Math.PI * index / ((count-1)*2);
        final int translationX = (int) (radius * Math.cos(degree));
        final int translationY = (int) (radius * Math.sin(degree));
        Log.d(TAG, String.format("degree=%f, translationX=%d, translationY=%d", degree, translationX, translationY));

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(myView, "translationX", 0, translationX),
                ObjectAnimator.ofFloat(myView, "translationY", 0, translationY),
                ObjectAnimator.ofFloat(myView, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(myView, "scaleY", 0, 1),
                ObjectAnimator.ofFloat(myView, "alpha", 0, 1)
        );
        animator.setDuration(500);
        animator.start();

    }

    /**
     * Runs the opening animation in reverse, from the offset back to the origin while shrinking
     * and fading out.
     */
    public void doAnimateClose(final View myView, int index, int count,  int radius) {
        if (myView.getVisibility() != View.VISIBLE) {
            myView.setVisibility(View.VISIBLE);
        }
        final double degree = Math.PI * index / ((count-1)*2);
        final int translationX = (int) (radius * Math.cos(degree));
        final int translationY = (int) (radius * Math.sin(degree));
        Log.d(TAG, String.format("degree=%f, translationX=%d, translationY=%d", degree, translationX, translationY));

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(myView, "translationX", translationX ,0),
                ObjectAnimator.ofFloat(myView, "translationY", translationY, 0),
                ObjectAnimator.ofFloat(myView, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(myView, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(myView, "alpha", 1, 0)
        );

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the view at the end removes it from layout and touch handling once it has
                // faded.
                myView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(500);
        animator.start();

    }


    MediaProjectionManager   mMediaProjectionManager ;
    int mResultCode;
    Intent mResultData;
    VirtualDisplay mVirtualDisplay;
    Handler mHandler = new Handler();
    public boolean isRecode = false;
    public void GetandSaveCurrentImage() {
        //启动截图
        //1、申请截屏权限
        mMediaProjectionManager = (MediaProjectionManager)getApplication()
        .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The request code 1001 is what onActivityResult checks for before starting the capture.
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(),1001);

    }

    public boolean isShare = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode ==RESULT_OK){
            //已获得权限，开启截屏线程

            mResultCode = resultCode;
            mResultData = data;
            // The granted projection is needed to create the mirroring virtual display below.
            MediaProjection  mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int mScreenDensity = metrics.densityDpi;
            final int mScreenHeight = metrics.heightPixels;
            final int mScreenWidth = metrics.widthPixels;
            // Each capture gets a reader at full screen size in RGBA_8888, holding at most two
            // frames.
            final ImageReader mImageReader = ImageReader.newInstance(mScreenWidth,mScreenHeight, PixelFormat.RGBA_8888,2);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",  mScreenWidth,
            		mScreenHeight,mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, 
            		mImageReader.getSurface(), null, null);
            
            // The one-second wait gives the mirror time to deliver a frame, and mHandler, created
            // with the activity, runs the read on the main thread.
            new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							Image image = mImageReader.acquireLatestImage();
							// No frame has arrived yet: the capture is given up.
							if (image == null) {
								mImageReader.close();
								mMediaProjection.stop();
								return;
							}
		                    int width = image.getWidth();
		                    int height=image.getHeight();
		                    final Image.Plane[] planes = image.getPlanes();
		                    final ByteBuffer buffer = planes[0].getBuffer();
		                    int pixelStride = planes[0].getPixelStride();
		                    int rowStride = planes[0].getRowStride();
		                    // Rows can be wider than the image: with width 1080, pixelStride 4 and
		                    // rowStride 4352, the padding is 32 bytes. The bitmap is then 1088
		                    // pixels wide so the buffer copies row by row, and the next step crops
		                    // it back to 1080.
		                    int rowPadding = rowStride - pixelStride * width;
		                    Bitmap bitmap = Bitmap.createBitmap(width+rowPadding/pixelStride, height, Bitmap.Config.ARGB_8888);
		                    bitmap.copyPixelsFromBuffer(buffer);
		                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
		                    // The image, reader and projection are released before saving, so each
		                    // capture needs a new permission grant.
		                    image.close();
		                    mImageReader.close();
		                    mMediaProjection.stop();
		                    isRecode= false;
		                    File file = saveBitmapToSD(bitmap);
		                    // In sharing mode the file goes to the chooser even when saving
		                    // returned null.
		                    if(isShare){

		                        shareMsg("分享","分享","分享好看的图片,在《"+getString(R.string.app_name)+"》可以制作哦",file);

                            }else if (file != null) {
		                        Toast.makeText(FloatBaseActivity.this,"截屏成功",Toast.LENGTH_SHORT).show();
                            }
						}
					});

				}
			}).start();

        	}
    	}

    public void shareMsg(String activityTitle, String msgTitle, String msgText,File imgFile) {
        Intent intent=new Intent(Intent.ACTION_SEND);
        // With no file, only text is shared; a file that is missing or not a regular file also
        // leaves the type unset.
        if (imgFile==null) {
            intent.setType("text/plain"); // 纯文本
        }
        else if (imgFile != null && imgFile.exists() && imgFile.isFile()) {
            intent.setType("image/jpg");
            Uri u = null;
            // From Android N, plain file URIs cannot be passed to other apps, so a FileProvider
            // URI under the package name plus ".fileprovider" is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                u = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imgFile);
            } else {
                u = Uri.fromFile(imgFile);
            }
            intent.putExtra(Intent.EXTRA_STREAM, u);
        }


        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        // The new-task flag lets the chooser start as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(Intent.createChooser(intent, activityTitle));
    }
    /**
     * Saves to the external storage root, named by the current milliseconds. Returns null if
     * writing failed.
     */
    public File saveBitmapToSD(Bitmap bitmap) {
        File sdFileDir = Environment.getExternalStorageDirectory();
        File sdImageFile = new File(sdFileDir,System.currentTimeMillis()+".jpg");
        FileOutputStream os;
        try {
            os = new FileOutputStream(sdImageFile);
        	//通过io流的方式以JPEG格式、90质量压缩保存图片
            try {
                // Compression runs at JPEG quality 90, and the finally block closes the stream
                // even if it throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.flush();
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sdImageFile;
    }
    public boolean isMuiscOpen()
    {
        return SPUtils.getMusicIsOpen(this);
    }
    
    /**
     * Chooses one of two selector backgrounds according to the stored music flag.
     */
    public void initMusicButton(android.widget.Button musicButton)
    {
        if(SPUtils.getMusicIsOpen(this))
        {
            musicButton.setBackgroundResource(R.drawable.f_btn_music_parse_selector);
        }else
        {
            musicButton.setBackgroundResource(R.drawable.f_btn_music_start_selector);
        }
    }
}
