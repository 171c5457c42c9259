/*
 * Lets the user pick a profile picture from the device gallery and shows it with rounded corners.
 * onCreateView first shows a default user icon rounded the same way. A click on the gallery button
 * starts a pick activity; onActivityResult resolves the returned content URI to a file path
 * through the media store, decodes that file and shows the result of roundImage.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

public class DoctorProfilePictureFragment extends Fragment {
    public static final String TAG_NAME = "DoctorProfilePictureFragment";
    /**
     * Divisor for the corner radius: the larger bitmap side over 2, e.g. 100 for a 200 by 150
     * bitmap; a square bitmap becomes a circle.
     */
    private static final float CORNER_RADIUS = 2.0f;
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * File path of the last picked image, read from the media store's DATA column.
     */
    String imgDecodableString;

    private TextView       mFromGalleryButton;
    private TextView       mFromCameraButton;
    private TextView       mRemovePictureButton;
    private TextView       mSelectButton;
    private TextView       mCancelButton;
    private ImageView      mProfilePicture;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_picture, container, false);

        mFromGalleryButton   = (TextView)view.findViewById(R.id.from_gallery_button);
        mFromCameraButton    = (TextView)view.findViewById(R.id.from_camera_button);
        mRemovePictureButton = (TextView)view.findViewById(R.id.remove_picture_button);
        mSelectButton        = (TextView)view.findViewById(R.id.profile_picture_select_button);
        mCancelButton        = (TextView)view.findViewById(R.id.profile_picture_cancel_button);
        mProfilePicture      = view.findViewById(R.id.image_view_profile_picture);

        Bitmap avatarBitmap;
        RoundedBitmapDrawable drawable;

        avatarBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_user);
        drawable     = RoundedBitmapDrawableFactory.create(getActivity().getResources(), avatarBitmap);

        // For a 48 by 48 icon the radius is 24, half the side, so the icon is drawn as a circle.
        drawable.setCornerRadius(Math.max(avatarBitmap.getWidth(), avatarBitmap.getHeight()) / CORNER_RADIUS);
        mProfilePicture.setImageDrawable(drawable);

        mFromGalleryButton.setOnClickListener(onFromGalleryButtonClick);

        return view;
    }

    View.OnClickListener onFromGalleryButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            loadImageFromGallery();
        }
    };

    public void loadImageFromGallery()
    {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

         // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            // A different request code, a cancelled pick and a missing intent all fall to the
            // toast below.
            if (requestCode == RESULT_LOAD_IMG && resultCode == Activity.RESULT_OK
                    && null != data)
            {
                // Get the Image from data

                Uri selectedImage                 = data.getData();
                // The DATA column of the media store holds the image's file path.
                String[] filePathColumn        = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);

                // A null cursor skips the lookup and leaves imgDecodableString as it was.
                if(cursor != null)
                {
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                }

                // Only a non-empty path is decoded; otherwise the shown picture stays.
                if (imgDecodableString != null && imgDecodableString.length() > 0)
                   mProfilePicture.setImageDrawable(roundImage(imgDecodableString));
            }
            else
                Toast.makeText(getActivity(), R.string.no_picture_picked, Toast.LENGTH_LONG).show();
        }
        catch (Exception exception)
        {
            // Failures in the lookup or decoding are reported with the error title instead of
            // ending the app.
            Util.showError(getActivity(), R.string.error_title, exception.getLocalizedMessage());
        }
    }

    /**
     * Decodes the file at the given path at full size and rounds it with the same rule as the
     * default icon; a file that does not decode gives a null bitmap, the width call throws, and
     * onActivityResult catches it.
     */
    RoundedBitmapDrawable roundImage(String imageDecodableString)
    {
        Bitmap                 bitmap;
        RoundedBitmapDrawable drawable;

       // Decode the image file
        bitmap   = BitmapFactory.decodeFile(imageDecodableString);
        drawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), bitmap);

        drawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / CORNER_RADIUS);

        return drawable;
    }
}
