/*
 * Lets the user edit the channel name and description, replace the avatar or cover image, and send
 * every change in one multipart request. setupViews fills the form from UserPrefs. A tap on either
 * image sets pickTarget and opens a popup offering the gallery or the camera, and userTask
 * remembers the choice so that a later permission grant can resume it. onActivityResult passes
 * camera or gallery results into a crop written to a fixed file for each target, then shows that
 * file and flags it as changed. updateChannelInfor uploads the text plus only the flagged images,
 * and on success stores the returned channel and pops back.
 */
package com.drararel.trangtv.screens.account.Infor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.Channel;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.BitmapUtils;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.utils.PermissionUtils;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.screens.account.pickerultils.PickImageActivity;
import com.drararel.trangtv.screens.dialog.CustomPopup;
import com.drararel.trangtv.screens.dialog.PopupAction;
import com.drararel.trangtv.screens.main.MainActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateChannelInforFragment extends BaseFragment<Presenter, MainActivity> {
    /**
     * Source image for the next crop. onActivityResult sets it again before each crop, so it does
     * not need to survive recreation.
     */
    private Uri imageUri;
    /**
     * Holds "Take Photo" or "Choose from Library". onRequestPermissionsResult compares against
     * those exact strings, so the literals in showPickerDialog must match.
     */
    private String userTask;
    /**
     * 1 means cover, and any other value is treated as the profile image. It must still hold the
     * same value when the crop result arrives, because that value picks the file and the view, so
     * it is kept in the saved state along with userTask.
     */
    private int pickTarget;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.channel_profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.channel_cover_image)
    ImageView mChannelCoverImage;
    @Bind(R.id.channel_title)
    EditText mEdtVideoTitle;
    @Bind(R.id.channel_description)
    EditText mEdtVideoDescription;
    private ProgressDialog progressDialog;
    /**
     * Set only once a crop result is shown, and read by updateChannelInfor to decide whether to
     * attach the avatar part or the cover part.
     */
    private boolean profileChanged = false;
    private boolean coverChanged = false;

    public static UpdateChannelInforFragment newInstance(String des) {
        UpdateChannelInforFragment fragment = new UpdateChannelInforFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", des);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_channel_infor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the keys written in onSaveInstanceState. On a first creation the fields keep their
        // defaults, pickTarget 0 and userTask null.
        if (savedInstanceState != null) {
            pickTarget = savedInstanceState.getInt("pick_target");
            userTask = savedInstanceState.getString("user_task");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pick_target", pickTarget);
        outState.putString("user_task", userTask);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupViews() {

        // Not cancelable, so it stays up until one of the API callbacks dismisses it.
        progressDialog = new ProgressDialog(getBaseActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // The back action casts the host to MainActivity to call popBackStack, so only that host
        // gets the back icon; any other host shows no navigation icon.
        if (getActivity() instanceof MainActivity) {
            mToolbar.setNavigationIcon(R.mipmap.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).popBackStack();
                }
            });
        } else {
            mToolbar.setNavigationIcon(null);
        }

        // The form starts from locally stored values, the same store that onSuccess writes the
        // server's reply to.
        mEdtVideoTitle.setText(UserPrefs.getFullName(getBaseActivity()));
        mEdtVideoDescription.setText(UserPrefs.getDescription(getBaseActivity()));

        ImageLoader.loadImage(getBaseActivity(), UserPrefs.getAvatarImage(getHostActivity()), mProfileImage, R.drawable.bg_no_avatar_big);
        ImageLoader.loadImage(getBaseActivity(), UserPrefs.getCoverImage(getHostActivity()), mChannelCoverImage, R.drawable.bg_no_avatar_big);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @OnClick(R.id.img_picker_cover)
    public void pickForCover() {
        // Set before the popup opens, so each later result in the chain knows which image it
        // serves.
        pickTarget = 1;
        showPickerDialog();
    }

    @OnClick(R.id.channel_profile_image)
    public void pickForProfile() {
        pickTarget = 2;
        showPickerDialog();
    }

    public void showPickerDialog() {
        CustomPopup myPopup = new CustomPopup();
        List<PopupAction> items = new ArrayList<>();

        PopupAction selectPicItem = new PopupAction(myPopup, R.string.text_pick_from_gallery) {
            @Override
            public void execute() {
                // The task is recorded even when permission is missing, so a later grant in
                // onRequestPermissionsResult can open the same source. When permission is already
                // held, the source opens at once.
                boolean result = PermissionUtils.checkPermission(UpdateChannelInforFragment.this);
                setUserTask("Choose from Library");
                if (result)
                    openGallery();
            }
        };
        items.add(selectPicItem);

        PopupAction takePicItem = new PopupAction(myPopup, R.string.text_take_picture) {
            @Override
            public void execute() {
                boolean result = PermissionUtils.checkPermission(UpdateChannelInforFragment.this);
                setUserTask("Take Photo");
                if (result)
                    openCamera();
            }
        };
        items.add(takePicItem);

        myPopup.setupPopup(getBaseActivity(), getString(R.string.text_select_picture), "", items);
        myPopup.showDialog(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first grant result is checked. A denial or an empty result does nothing,
            // and the user must tap the image again.
            case PermissionUtils.REQUEST_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userTask.equals("Take Photo"))
                        openCamera();
                    else if (userTask.equals("Choose from Library"))
                        openGallery();
                }
                break;
            default:
                break;
        }
    }

    public void openGallery() {
        Intent intent = new Intent(getBaseActivity(), PickImageActivity.class);
        // Request code 3333 sends the picked file's path to the gallery branch of
        // onActivityResult.
        startActivityForResult(intent, 3333);
        getBaseActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    public void setUserTask(String userTask) {
        this.userTask = userTask;
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture goes to a fixed file at the root of external storage. onActivityResult
        // rebuilds this same path rather than reading imageUri, which is not kept in saved state.
        File f = new File(Environment.getExternalStorageDirectory(), "/trangtv_tmp_ava_camera_item.jpg");
        try {
            // An IOException here is swallowed and the camera intent is still sent.
            f.createNewFile();
        } catch (IOException e) {
        }
        imageUri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            intent.putExtra("return-data", true);
            // Request code 2222 leads to the camera branch. If no camera app can handle the
            // intent, the exception is only printed and nothing opens.
            startActivityForResult(intent, 2222);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three request codes form a chain. 2222 (camera) and 3333 (gallery) each start a crop into
     * the target's fixed file, and Crop.REQUEST_CROP shows that file in the view chosen by
     * pickTarget.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is processed. A crop error result shows the invalid-format message, and
        // other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras;
            switch (requestCode) {
                case 2222:
                    File fa = new File(Environment.getExternalStorageDirectory(), "/trangtv_tmp_ava_camera_item.jpg");
                    try {
                        // createNewFile leaves an existing file alone, so the photo the camera
                        // just wrote is kept.
                        fa.createNewFile();
                    } catch (IOException e) {
                    }
                    imageUri = Uri.fromFile(fa);

                    File cropFile;
                    if (pickTarget == 1) {
                        // Crop output goes to the same file that the crop branch decodes and
                        // updateChannelInfor uploads, so these names must stay in sync.
                        cropFile = new File(Environment.getExternalStorageDirectory(), "/trangtv_cover_crop.jpg");
                        try {
                            cropFile.createNewFile();
                        } catch (IOException e) {
                        }
                    } else {
                        cropFile = new File(Environment.getExternalStorageDirectory(), "/trangtv_profile_crop.jpg");
                        try {
                            cropFile.createNewFile();
                        } catch (IOException e) {
                        }
                    }

                    Uri outputUriCamera = Uri.fromFile(cropFile);
                    // Camera crops use a fixed ratio: 16:9 for the cover and 1:1 for the avatar.
                    if (pickTarget == 1)
                        Crop.of(imageUri, outputUriCamera).withAspect(16, 9).start(getBaseActivity(), this);
                    else
                        Crop.of(imageUri, outputUriCamera).withAspect(1, 1).start(getBaseActivity(), this);
                    break;

                case 3333:
                    // The picker activity returns a file path in the "path" extra, so data must
                    // not be null here.
                    imageUri = Uri.fromFile(new File(data.getStringExtra("path")));

                    File f;
                    if (pickTarget == 1) {
                        f = new File(Environment.getExternalStorageDirectory(), "/trangtv_cover_crop.jpg");
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                        }
                    } else {
                        f = new File(Environment.getExternalStorageDirectory(), "/trangtv_profile_crop.jpg");
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                        }
                    }

                    Uri outputUri = Uri.fromFile(f);
                    // Gallery covers use the cover view's current ratio instead, so a view 1080
                    // pixels wide and 608 high gives a 1080:608 crop.
                    if (pickTarget == 1)
                        Crop.of(imageUri, outputUri).withAspect(mChannelCoverImage.getWidth(), mChannelCoverImage.getHeight()).start(getBaseActivity(), this);
                    else
                        Crop.of(imageUri, outputUri).withAspect(1, 1).start(getBaseActivity(), this);
                    break;

                // cropped image
                case Crop.REQUEST_CROP:
                    // A non-null extras bundle is taken as success. The image itself is read from
                    // the known crop file, not from the intent.
                    extras = data.getExtras();
                    if (extras != null) {
                        if (pickTarget == 1) {
                            coverChanged = true;
                            String cropPath = Environment.getExternalStorageDirectory() + "/trangtv_cover_crop.jpg";
                            // Decoded with the cover view's size as the target, while the avatar
                            // uses a fixed 180 by 180.
                            Bitmap photo = BitmapUtils.decodeSampledBitmap(cropPath, mChannelCoverImage.getWidth(), mChannelCoverImage.getHeight());
                            mChannelCoverImage.setImageBitmap(photo);
                        } else {
                            profileChanged = true;
                            String cropPath = Environment.getExternalStorageDirectory() + "/trangtv_profile_crop.jpg";
                            Bitmap photo = BitmapUtils.decodeSampledBitmap(cropPath, 180.0F, 180.0F);
                            mProfileImage.setImageBitmap(photo);
                        }
                    }
                    break;
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getBaseActivity(), getResources().getString(R.string.text_pic_invalid_format), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_update_infor)
    public void updateChannelInfor() {
        // Text parts are trimmed, so "  My Channel " is sent as "My Channel".
        RequestBody title = RequestBody.create(MediaType.parse("text/plain"), mEdtVideoTitle.getText().toString().trim());
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), mEdtVideoDescription.getText().toString().trim());

        // Each image part stays null unless its flag was set by a crop result during this
        // fragment's life.
        MultipartBody.Part coverBody = null;
        if (coverChanged) {
            String cropCover = Environment.getExternalStorageDirectory() + "/trangtv_cover_crop.jpg";
            File coverItem = new File(cropCover);
            RequestBody reqCover =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            coverItem);
            // Sent as the "cover" field, with the crop file's own name as the file name; the
            // avatar goes under "avatar" the same way.
            coverBody = MultipartBody.Part.createFormData("cover", coverItem.getName(), reqCover);
        }

        MultipartBody.Part profileBody = null;
        if (profileChanged) {
            String cropProfile = Environment.getExternalStorageDirectory() + "/trangtv_profile_crop.jpg";
            File profileItem = new File(cropProfile);
            RequestBody reqProfile =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            profileItem);
            profileBody = MultipartBody.Part.createFormData("avatar", profileItem.getName(), reqProfile);
        }
        // Shown before the request is queued; both callbacks dismiss it first.
        progressDialog.show();
        String header = UserPrefs.getAuthorizationHeader(getBaseActivity());
        // The result arrives through the ApiCallback below, which then works with the views and
        // the host activity.
        ApiClient.getService().updateChannelInfor(header, coverBody, profileBody, title, description).enqueue(new ApiCallback<Channel>() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                progressDialog.dismiss();
                // The server's error message is shown as it is.
                Toast.makeText(getBaseActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Channel data) {
                progressDialog.dismiss();
                // Stores the server's channel through UserPrefs, the same source setupViews reads
                // from.
                UserPrefs.saveChannel(getBaseActivity(), data);
                Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.update_infor_success), Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).popBackStack();
            }

        });
    }
}
