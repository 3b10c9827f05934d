/*
 * Shows the editing element's image as a thumbnail and hands clicks on it to the property editor
 * listener, which receives this layout as the requester. The fields are filled once after
 * inflation and again whenever refreshFields is called.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.edit.EditorCache;

/**
 * View Editor property layout
 */
public class ImagePropertyEditorLayout extends PropertyEditorLayout
{

    @Bind("prilanix_property_image")
    ImageView imageThumb;


    public ImagePropertyEditorLayout(Context context)
    {
        super(context);
    }


    public ImagePropertyEditorLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public ImagePropertyEditorLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImagePropertyEditorLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        ButterFork.bind(this);
        refreshFields();
    }


    @OnClick("prilanix_property_image")
    public void onImageClick()
    {
        // getPropertyEditorListener must return a listener by the time of a click, because its
        // result is used without a null check.
        getPropertyEditorListener().onImageEditRequested(this);
    }


    @Override
    public void refreshFields()
    {
        // Nothing to show while the editor cache is not populated
        ViewElement viewElement = EditorCache.getEditingElement();
        if (EditorCache.getViewElements() == null || viewElement == null)
        {
            return;
        }
        imageThumb.setImageBitmap(viewElement.getBitmap());
        // The original bitmap travels in a keyed tag on the thumbnail, so code holding the view
        // can reach it alongside the displayed bitmap.
        imageThumb.setTag(R.id.prilanix_key_image_original, viewElement.getOriginalBitmap());
    }
}
