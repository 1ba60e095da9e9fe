/*
 * Lays out up to eight square photo blocks per page in a four-column, two-row grid inside a pager.
 * It fills them from a list of photo paths or with placeholder avatars, and lets the user reorder
 * photos by long-pressing and dragging. setPhotos or showAvatars inflate the pages, size the
 * blocks from the screen width, place them at the slots computed by createPositions, collect the
 * pages in pageViews and give the pager a new adapter. Dragging needs savePositions to have
 * recorded the blocks' on-screen positions first. onLongClick then starts a drag, and onTouch
 * moves the block, swaps slots and path entries, and snaps it home on release.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydetro.chat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class UserPhotosView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Block being dragged; set by onLongClick and cleared on ACTION_UP.
     */
    View draggedView;
	// Touch event values
	private float lastX, lastY;
    private View[] photoBlocks;
    private ScrollViewPager viewPager;
    private LinearLayout clipToReplaceLayout;
    private int screenWidth;
    private View rootView;
    private Context context;
    private float pressX;
    private float pressY;
    /**
     * Layout slot of each block, indexed like photoBlocks; a drag swaps the entries of two blocks,
     * so an entry can stop matching its block's original grid cell.
     */
    private PhotoPosition[] currentPositions;
    /**
     * On-screen top-left of each block as recorded by savePositions; onLongClick and onTouch use
     * it to find which slot a raw touch point falls in.
     */
    private PhotoPosition[] screenPositions;
    private boolean dragging = false;
    /**
     * -1 means no drag is in progress; otherwise it holds the tag of the dragged block.
     */
    private int dragIndex = -1;
    /**
     * Index into photoPaths of the slot the dragged photo currently occupies, moved after each
     * swap; -1 when idle.
     */
    private int targetIndex = -1;
    private int itemSize;
    private int avatarCount;
    private View firstPage;
    private View secondPage;
    private View thirdPage;
    private int pageCount;
    List<View> pageViews = new ArrayList<View>();
    private static int defaultSize = 250;
    private LayoutInflater inflater;
    private int statusBarHeight;
    private PhotoPosition[] sparePositions;
    /**
     * Photo path strings; the entry "R.drawable.btn_plus" marks the plus button, which can neither
     * be dragged nor be a swap target.
     */
    private List photoPaths = new ArrayList();
    /**
     * When non-null, block width becomes (screenWidth - profileOffset) / 4 and the new-profile
     * margin dimension is used instead of the standard one.
     */
    public Integer profileOffset;
    /**
     * Raised by setupPage when there are nine or more paths; the first uncached last slot of a
     * page then clears it instead of drawing the plus image.
     */
    private boolean hasPlusButton = false;
    private List spareList = new ArrayList();
    private boolean pending = false;


    /**
     * Notified after photos have been reordered by dragging.
     */
    public VideoCallback changeListener;

	public UserPhotosView(Context context) {
		super(context);
		init(context);
	}

	public UserPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public UserPhotosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

    /**
     * Fills currentPositions with a four-column, two-row grid: column c and row r get x =
     * margin*(c+1) + width*c and y = margin*(r+1) + width*r. With margin 20 and width 245, slot 5
     * (row 1, column 1) lands at (285, 285). currentPositions must already hold eight entries.
     */
    private void createPositions(int margin, int width) {
        //mutatesCurrent
        currentPositions[0] = new PhotoPosition(this,margin,margin);
        currentPositions[1] = new PhotoPosition(this,margin*2+width,margin);
        currentPositions[2] = new PhotoPosition(this,margin*3+width*2,margin);
        currentPositions[3] = new PhotoPosition(this,margin*4+width*3,margin);

        currentPositions[4] = new PhotoPosition(this,margin,margin*2+width);
        currentPositions[5] = new PhotoPosition(this,margin*2+width,margin*2+width);
        currentPositions[6] = new PhotoPosition(this,margin*3+width*2,margin*2+width);
        currentPositions[7] = new PhotoPosition(this,margin*4+width*3,margin*2+width);

    }

	/**
	 * Reads the display width used for block sizing, which requires the context to be an Activity
	 * because it is cast to one. The root layout is inflated here but only added to this view by
	 * showAvatars or setPhotos. The status bar height comes from the platform dimension and falls
	 * back to 0 when its identifier is not found.
	 */
	private void init(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.context = context;
        screenWidth = dm.widthPixels;
        inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.common_userphoto, null);
        viewPager = (ScrollViewPager) rootView.findViewById(R.id.userphoto_scrollviewpager);
        clipToReplaceLayout = (LinearLayout)rootView.findViewById(R.id.userphoto_cliptoreplace);

        currentPositions = new PhotoPosition[8];
        screenPositions = new PhotoPosition[8];
        sparePositions = new PhotoPosition[8];

        //get the height of the status bar
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = (resourceId > 0) ? getResources().getDimensionPixelSize(resourceId):0;

	}

    /**
     * Binds the eight blocks of one inflated page, then sizes and places them. It loads the paths
     * this batch covers: from (batchNo-1)*8 up to, but excluding, min(8*batchNo, size). For 11
     * paths, page 2 covers indices 8 to 10, and blocks 3 to 7 become invisible. photoBlocks is
     * replaced on each call, so after several pages it holds the last page's blocks.
     */
    private void setupPage(final View page, int batchNo) {
        photoBlocks = null;
        //clean up before everything
        removeAllViews();

        photoBlocks = new View[8];
        // Tags are block indices 0 to 7 within the page; onLongClick reads them as the drag index.
        photoBlocks[0] = page.findViewById(R.id.userphoto_avatar_layout_photo_block1);photoBlocks[0].setTag(0);
        photoBlocks[1] = page.findViewById(R.id.userphoto_avatar_layout_photo_block2);photoBlocks[1].setTag(1);
        photoBlocks[2] = page.findViewById(R.id.userphoto_avatar_layout_photo_block3);photoBlocks[2].setTag(2);
        photoBlocks[3] = page.findViewById(R.id.userphoto_avatar_layout_photo_block4);photoBlocks[3].setTag(3);


        photoBlocks[4] = page.findViewById(R.id.userphoto_avatar_layout_photo_block5);photoBlocks[4].setTag(4);
        photoBlocks[5] = page.findViewById(R.id.userphoto_avatar_layout_photo_block6);photoBlocks[5].setTag(5);
        photoBlocks[6] = page.findViewById(R.id.userphoto_avatar_layout_photo_block7);photoBlocks[6].setTag(6);
        photoBlocks[7] = page.findViewById(R.id.userphoto_avatar_layout_photo_block8);photoBlocks[7].setTag(7);

        for (int i=0;i< photoBlocks.length;i++) {
            photoBlocks[i].setOnLongClickListener(this);
            photoBlocks[i].setOnTouchListener(this);
        }

        int margin;int width;
        // Without profileOffset, a 1080-pixel screen and a 20-pixel margin give (1080 - 100) / 4 =
        // 245 pixels per block, leaving five margins across the row.
        if (profileOffset != null) {
            margin = (int)context.getResources().getDimension(R.dimen.user_photoview_margin_new_profile);width = (screenWidth - profileOffset) / 4;
        } else {
            margin = (int)context.getResources().getDimension(R.dimen.user_photoview_margin);width = (screenWidth - margin*5)/4;
        }

        //keep the width value globally
        itemSize = width;

        createPositions(margin,width);

        for (int i = 0; i < photoBlocks.length; i++) {
            ViewGroup.LayoutParams layoutParams = photoBlocks[i].getLayoutParams();
            layoutParams.width = width;layoutParams.height = width;

            photoBlocks[i].setLayoutParams(layoutParams);
            // Every block starts GONE; the loops below make the filled ones VISIBLE and the rest
            // INVISIBLE.
            photoBlocks[i].setVisibility(GONE);
            //set the margins
            photoBlocks[i].setX(this.currentPositions[i].offsetX);photoBlocks[i].setY(this.currentPositions[i].offsetY);
        }


        int sp = (batchNo - 1) * 8;
        int ep = (8 * batchNo > photoPaths.size()) ? photoPaths.size() : (8 * batchNo);

        // With nine or more paths, ep is capped at eight entries for this page and the plus-button
        // flag is raised for the last slot.
        if (photoPaths.size()>=9) {
            ep = Math.min(ep, sp + 8);
            hasPlusButton = true;
        }
        // One stream variable is reused across the loop; each opened file is closed in its own
        // finally block.
        InputStream is = null;
        for (int i = sp; i < ep; i++) {
            View subPageItem = photoBlocks[i - sp];
            subPageItem.setVisibility(VISIBLE);
            RoundCornerImageView photo = (RoundCornerImageView) subPageItem.findViewById(R.id.userphoto_avatar_item_riv_avatar);

            String cachePath = com.cydetro.chat.util.AppUtils.getCachePath((String) photoPaths.get(i));

            File check = new File(cachePath);
            // A cached copy is read fully into memory and decoded; a file that does not decode
            // shows the default avatar as a background rather than as the image.
            if (check.exists() && check.isFile()) {
                try {
                    is = new FileInputStream(check);
                    byte[] bytes = IOUtils.toByteArray(is);

                    Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bm != null)photo.setImageBitmap(bm);
                    else photo.setBackgroundResource(R.drawable.default_avatar);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(is);
                }
            } else {
                // Without a cache file, the last slot of the page shows the plus image unless the
                // plus flag is up. In that case the flag is cleared and the path is decoded as a
                // file, like the other slots.
                if (i==ep-1) {
                    if (!hasPlusButton) photo.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.btn_plus));
                    else {
                        hasPlusButton = false;
                        photo.setImageBitmap(BitmapFactory.decodeFile((String) photoPaths.get(i)));

                    }
                } else {
                    photo.setImageBitmap(BitmapFactory.decodeFile((String) photoPaths.get(i)));
                }

            }
            ImageView replaceBtn = (ImageView)subPageItem.findViewById(R.id.userphoto_avatar_item_iv_cover);
            // The cover carries the absolute path index, unlike the block tag, which is relative
            // to the page.
            replaceBtn.setTag(i);
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Make the rest View.INVISIBLE
        for (int i = ep - sp; i < 8; i++) {
            View subPageItem = photoBlocks[i];subPageItem.setVisibility(INVISIBLE);
        }

    }

    /**
     * Tests a point against the square of side size whose top-left is (topX, topY), with strict
     * bounds: for top-left (100, 100) and size 50, x = 100 and x = 150 are both outside.
     */
    private static boolean pointInside(float x,float y,int topX,int topY,int size) {
        return x > topX && x <  topX +size && y > topY && y < topY + size;
    }

    /**
     * Applies the same strict test to the view's current on-screen rectangle, so the point must be
     * in raw screen coordinates such as those from getRawX.
     */
    private static boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float viewX = location[0];
        float viewY = location[1];


        // point is inside view bounds
        return (x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight()));
    }

    private boolean isDragging() {
        return dragIndex != -1;
    }

    // records the on-screen position of every photo block
    public final void savePositions() {
        // Must run after layout, because getLocationOnScreen reports where the blocks are drawn,
        // and before any long press, since onLongClick and onTouch read every entry.
        for (int i=0;i<photoBlocks.length;i++) {
            int[] location = new int[2];
            photoBlocks[i].getLocationOnScreen(location);
            int topX = location[0];
            int topY = location[1];
            screenPositions[i] = new PhotoPosition(this,topX,topY);
        }
    }


    /**
     * Shows a single page with avatarsToEmulate default-avatar placeholders, whose cover taps
     * reach onClick; avatarsToEmulate must be at most 8. Unlike setupPage, the blocks here get no
     * tags and no long-click or touch listeners.
     */
    public final void showAvatars(int avatarsToEmulate) {
        //hide the clip-to-replace layout
        clipToReplaceLayout.setVisibility(View.GONE);
        avatarCount = avatarsToEmulate;
        removeAllViews();
        firstPage = null;
        pageCount = 1;
        firstPage = null;
        pageViews.clear();
        removeAllViews();
        firstPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
        //lets setup the avatar page
        View page = firstPage;
        photoBlocks = null;
        //clean up before everything
        removeAllViews();

        photoBlocks = new View[8];
        photoBlocks[0] = page.findViewById(R.id.userphoto_avatar_layout_photo_block1);
        photoBlocks[1] = page.findViewById(R.id.userphoto_avatar_layout_photo_block2);
        photoBlocks[2] = page.findViewById(R.id.userphoto_avatar_layout_photo_block3);
        photoBlocks[3] = page.findViewById(R.id.userphoto_avatar_layout_photo_block4);


        photoBlocks[4] = page.findViewById(R.id.userphoto_avatar_layout_photo_block5);
        photoBlocks[5] = page.findViewById(R.id.userphoto_avatar_layout_photo_block6);
        photoBlocks[6] = page.findViewById(R.id.userphoto_avatar_layout_photo_block7);
        photoBlocks[7] = page.findViewById(R.id.userphoto_avatar_layout_photo_block8);

        int margin;int width;
        if (profileOffset != null) {
            margin = (int)context.getResources().getDimension(R.dimen.user_photoview_margin_new_profile);width = (screenWidth -profileOffset)/4;
        } else {
            margin = (int)context.getResources().getDimension(R.dimen.user_photoview_margin);width = (screenWidth -5*margin)/4;
        }

        //keep the width value globally
        itemSize = width;

        createPositions(margin,width);


        for (int i = 0; i < photoBlocks.length; i++) {
            ViewGroup.LayoutParams layoutParams = photoBlocks[i].getLayoutParams();
            layoutParams.width = width;layoutParams.height = width;

            photoBlocks[i].setLayoutParams(layoutParams);
            photoBlocks[i].setVisibility(View.GONE);
            //set the margins
            photoBlocks[i].setX(this.currentPositions[i].offsetX);photoBlocks[i].setY(this.currentPositions[i].offsetY);
        }
            //lets set the avatar with the default avatar
            int startFrom = 0;
            int endAt = startFrom + avatarCount;

            //default avatar
            Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_avatar);
            for (int i = startFrom; i < endAt; i++) {
                View subPageItem = photoBlocks[i];
                subPageItem.setVisibility(VISIBLE);
                RoundCornerImageView decodeByteArray = (RoundCornerImageView) subPageItem.findViewById(R.id.userphoto_avatar_item_riv_avatar);
                decodeByteArray.setImageBitmap(decodeResource);
                ImageView replaceBtn = (ImageView)subPageItem.findViewById(R.id.userphoto_avatar_item_iv_cover);
                replaceBtn.setTag(i);
                // onClick forwards the cover's tag, the block index, to clickListener.
                replaceBtn.setOnClickListener(this);
            }
            // Make the rest invisible for this page
            for (int i = startFrom+endAt; i < 8; i++) {
                View subPageItem = photoBlocks[i];subPageItem.setVisibility(INVISIBLE);
            }

        pageViews.add(firstPage);
        viewPager.setAdapter(new UserPhotosPagerAdapter(this));
        int pageMargin = (int)context.getResources().getDimension(R.dimen.user_photoview_margin);
        // The height fits one row for up to four avatars and two rows otherwise: with a 20-pixel
        // margin and 245-pixel blocks, that is 285 or 530 pixels. The standard margin is used here
        // even when profileOffset is set.
        int height = (avatarCount <= 4) ?  (pageMargin*2+width):(pageMargin*3)+width*2;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;viewPager.setLayoutParams(layoutParams);
        // Reattaches rootView, which the removeAllViews calls above detached.
        addView(rootView);

    }

    /**
     * Replaces the image in block tag (0 to 7 of the current photoBlocks) with the cached file for
     * url; when decoding returns null, the block shows no image.
     */
    public final void setAvatar(String url, int tag) {
        //first clear the plus button if it has been added

        hasPlusButton = false;
        Bitmap image = BitmapFactory.decodeFile(com.cydetro.chat.util.AppUtils.getCachePath(url));
        RoundCornerImageView subPageView =(RoundCornerImageView) ((View)photoBlocks[tag]).findViewById(R.id.userphoto_avatar_item_riv_avatar);
        subPageView.setImageBitmap(image);
    }

    /**
     * Rebuilds one to three pages from thumbs. A null or empty list leaves this view with no
     * children and keeps the previous paths. The list is kept by reference, not copied, so drag
     * reordering writes into the caller's list.
     */
    public final void setPhotos(List thumbs) {

        //reinitialize
        removeAllViews();
        hasPlusButton = false;
        firstPage = null;
        if (thumbs == null || thumbs.isEmpty()) {
            return;
        }

        this.photoPaths = thumbs;
        // Compares size minus one, so nine paths give one page, ten to seventeen give two, and
        // more give three.
        if (this.photoPaths.size()-1 <=8) {
            pageCount = 1;
        } else if (this.photoPaths.size()-1 <=16) {
            pageCount = 2;
        } else {
            pageCount = 3;
        }

        firstPage = null;
        pageViews.clear();
        removeAllViews();
        switch (pageCount) {
            case 1 : {
                firstPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
                setupPage(firstPage,1);
                pageViews.add(firstPage);
                break;
            }
            case 2 :  {
                firstPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
                secondPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
                setupPage(firstPage,1);setupPage(secondPage,2);
                pageViews.add(firstPage);
                pageViews.add(secondPage);
                break;
            }
            case 3  : {
                firstPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
                secondPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
                thirdPage = inflater.inflate(R.layout.common_userphoto_avatar, null);
                setupPage(firstPage,1);setupPage(secondPage,2);setupPage(thirdPage,3);
                pageViews.add(firstPage);
                pageViews.add(secondPage);
                pageViews.add(thirdPage);
                break;
            }
        }
        // The adapter is created only after pageViews has been filled for every page.
        viewPager.setAdapter(new UserPhotosPagerAdapter(this));
        int margin = (int)context.getResources().getDimension(R.dimen.user_photoview_margin);
        // The row count follows the path count, and itemSize holds the width from the last
        // setupPage call.
        int height = (this.photoPaths.size() <= 4) ? (margin*2 + itemSize):(margin*3+itemSize*2);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;viewPager.setLayoutParams(layoutParams);
        addView(rootView);

    }

    public final LinearLayout getClipToReplaceLayout() {
        return clipToReplaceLayout;
    }

    @Override
    public void onClick(View v) {
        // Cover tags are Integers set in showAvatars or setupPage; the tag is passed on unchanged.
        if (clickListener != null) {
            int i = (Integer)v.getTag();
            clickListener.onProgress(i);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs the same handler the blocks use, with no view, so once a drag is active this layout
        // intercepts the gesture from its children.
        return onTouch(null, event);
    }

    /**
     * The drag starts only if the press recorded at ACTION_DOWN lies on this block; targetIndex
     * becomes the last saved slot that contains the press. Returning false leaves the long click
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isPointInView(pressX, pressY, v)) {
            dragging = true;
            dragIndex = (Integer)(v.getTag());

            draggedView = v;
            draggedView.bringToFront();
            for (int i = 0; i < screenPositions.length; i++) {
                if (pointInside(pressX,pressY,screenPositions[i].offsetX,screenPositions[i].offsetY,v.getWidth())) {
                    targetIndex = i;
                }
            }
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps the pager from taking the gesture for paging; the block is lifted on ACTION_UP.
        viewPager.requestDisallowInterceptTouchEvent(true);
        final int action = event.getAction();
        // ACTION_MASK strips the pointer index bits so that down, move and up compare directly.
        switch (action & MotionEvent.ACTION_MASK & 255) {
            case MotionEvent.ACTION_DOWN: {
                pressX = (int)(event.getRawX());
                pressY = (int)(event.getRawY());
                lastX = (int)(event.getRawX());
                lastY = (int)(event.getRawY());
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging && isDragging()) {
                        invalidate();

                        // the plus button cannot be dragged
                        if (((String)photoPaths.get(dragIndex)).equals("R.drawable.btn_plus")) {
                            break;
                        }
                        // If we are dragging, move the view accordingly
                        final float dx = event.getRawX() - lastX;
                        final float dy = event.getRawY() - lastY;
                        draggedView.setX(draggedView.getX() + dx);
                        draggedView.setY(draggedView.getY() + dy);

                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        int hitIndex = 0;
                        boolean hit = false;

                        for (int i=0;i< photoBlocks.length;i++) {


                            int eventX = (int)event.getRawX();
                            int eventY = (int)event.getRawY();
                            View view = photoBlocks[i];

                            //lets get the current position of the view
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int viewX = location[0];
                            int viewY = location[1];

                            //check if the touch point lies in the central half of the view
                            if (eventX > view.getWidth()/4+viewX && eventX < viewX + view.getWidth()/4 + view.getWidth()/2
                                    && eventY > view.getHeight()/4+viewY && eventY < viewY + view.getHeight()/2 + view.getHeight()/4 ) {
                                if (i != dragIndex) {
                                    // Only blocks backed by a path that is not the plus entry
                                    // count as swap targets.
                                    hit = i <= photoPaths.size()-1
                                            && !((String)photoPaths.get(i)).equals("R.drawable.btn_plus");
                                    hitIndex = i;
                                }
                            }
                        }

                        // Swap example: dragging block 0 over block 1 moves block 1 to slot 0's
                        // position and gives block 0 slot 1's stored position, where it lands on
                        // release.
                        if (hit) {
                            View targetBlock = photoBlocks[hitIndex];
                            int cacheX = currentPositions[hitIndex].offsetX;
                            int cacheY = currentPositions[hitIndex].offsetY;
                            //move the target block into the dragged block's slot
                            targetBlock.setX(currentPositions[dragIndex].offsetX);
                            targetBlock.setY(currentPositions[dragIndex].offsetY);

                            //swap the stored positions
                            currentPositions[hitIndex].offsetX = currentPositions[dragIndex].offsetX;
                            currentPositions[hitIndex].offsetY = currentPositions[dragIndex].offsetY;

                            currentPositions[dragIndex].offsetX = cacheX;
                            currentPositions[dragIndex].offsetY = cacheY;


                            // idx is the saved screen slot under the finger and serves as the
                            // photoPaths index swapped with targetIndex; targetIndex then follows
                            // the photo to its new slot.
                            int idx = -1;
                            for (int i = 0; i < screenPositions.length; i++) {
                                if (pointInside((int)event.getRawX(),(int)event.getRawY(),screenPositions[i].offsetX,screenPositions[i].offsetY,draggedView.getWidth())) {
                                    idx = i;
                                }
                            }
                            String catalog = (String)photoPaths.get(idx);
                            photoPaths.set(idx,photoPaths.get(targetIndex));
                            photoPaths.set(targetIndex,catalog);
                            targetIndex = idx;

                            // The listener is notified after every swap, not once per drag.
                            if (changeListener != null) changeListener.onPlaybackEnd();

                        }
                }
                break;

            case MotionEvent.ACTION_UP:

                // A release without a drag counts as a tap on each block whose screen rectangle
                // contains the point.
                if (!isDragging()) {
                    for (int i = 0; i < photoBlocks.length; i++) {
                        int eventX = (int)(event.getRawX());
                        int eventY = (int)(event.getRawY());
                        if (isPointInView(eventX, eventY, photoBlocks[i])) {
                            if (clickListener != null) clickListener.onProgress(i);
                        }
                    }
                } else {
                    // The dragged block snaps to its entry in currentPositions, which after swaps
                    // is the slot it last took over; then all drag state resets.
                    draggedView.setX(currentPositions[dragIndex].offsetX);draggedView.setY(currentPositions[dragIndex].offsetY);
                    draggedView.clearAnimation();
                    dragIndex = -1;targetIndex =-1;
                    lastY = lastX = 0;draggedView= null;
                    dragging = false;
                }
                viewPager.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returns true while dragging, which makes onInterceptTouchEvent claim the events.
        if (isDragging()) return true;
        else return false;
    }

    /**
     * Receives the index of a tapped block through onProgress.
     */
    public VideoProgressListener clickListener;

}
