/*
 * Feedback screen where the user picks an issue type, writes a description and attaches up to
 * three gallery photos before submitting. Submitting uploads the photos one at a time. For each
 * photo it fetches an upload token from the server, compresses the file to JPEG, uploads it with
 * the Qiniu UploadManager and appends the returned key to uploadedKeys. Only after the last photo
 * does it post the feedback with the collected keys. photoBitmaps and photoPaths are kept in step
 * with a one-slot offset for the add tile. Because uploadIndex and uploadedKeys survive a failed
 * upload, pressing submit again resumes at the photo that failed.
 */
package com.talnoza.hecapp.featuremine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.TokenBean;
import com.talnoza.hecapp.featuremine.bean.ResultBean;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.DialogUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.MediaUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFeedBackActivity extends BaseActivity {

    @BindView(R.id.loading)
    ContentLoadingProgressBar loadingView;
    @BindView(R.id.rl_feedback_root)
    RelativeLayout rlFeedbackRoot;
    @BindView(R.id.photo_graph)
    TextView photoGraph;
    @BindView(R.id.photo_look)
    TextView photoLook;
    @BindView(R.id.photo_upload)
    TextView photoUpload;
    @BindView(R.id.photo_other)
    TextView photoOther;
    @BindView(R.id.rg_problem_group)
    RadioGroup rgProblemGroup;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.gv_photos)
    GridView gvPhotos;

    /**
     * Text of the highlighted issue label; null until the user picks one, and submit is refused
     * while it is empty.
     */
    private String issueType;
    /**
     * Index 0 always holds the add-photo icon and each later entry matches photoPaths at one index
     * lower, so this list's size is photoPaths.size() + 1.
     */
    private final ArrayList<Bitmap> photoBitmaps = new ArrayList<>(4);
    /**
     * File paths of the chosen photos; the grid click handler keeps this to at most three.
     */
    private final ArrayList<String> photoPaths = new ArrayList<>(3);
    private JsonUtils jsonParser;
    private FeedbackPhotoAdapter photoAdapter;
    /**
     * Index in photoPaths of the next photo to upload; photos below it already have their keys in
     * uploadedKeys.
     */
    private int uploadIndex = 0;
    /**
     * Keys of uploaded photos, each followed by ";", for example "k1;k2;" after two uploads; it is
     * sent as the qPic parameter.
     */
    private final StringBuilder uploadedKeys = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        super.initData();
        jsonParser = JsonUtils.getInstance();
        // Adding the icon first makes grid position 0 the add tile, which the click and long-click
        // handlers rely on.
        photoBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_mine_add));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.mine_feedback));
        rlFeedbackRoot.getRootView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        backButton.setVisibility(View.VISIBLE);

        //setup gridview for photos
        photoAdapter = new FeedbackPhotoAdapter(getApplicationContext());
        gvPhotos.setAdapter(photoAdapter);

        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile at position 0 reacts to a tap; tapping a photo does nothing.
                if (position != 0) {
                    return;
                }
                if (photoPaths.size() < 3) {
                    // Request code 1000 is the one onActivityResult checks for before taking the
                    // picked image.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1000);
                } else {
                    showToast(getString(R.string.mine_most_choose_three));
                }
            }
        });
        gvPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the add tile, so only real photos offer removal.
                if (position != 0) {
                    DialogUtils.showConfirmDialog(MineFeedBackActivity.this,
                            getString(R.string.dialog_title_tip),
                            getString(R.string.dialog_remove_add_pic),
                            false,
                            getString(R.string.dialog_negative_tip),
                            getString(R.string.dialog_positive_tip),
                            null,
                            new DialogUtils.PositiveClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Grid position p is photoBitmaps[p] and photoPaths[p - 1];
                                    // long-pressing position 2 removes bitmap 2 and path 1. Upload
                                    // progress is reset so the next submit uploads the remaining
                                    // photos from the start and drops the removed photo's key.
                                    photoBitmaps.remove(position);
                                    photoPaths.remove(position - 1);
                                    uploadIndex = 0;
                                    uploadedKeys.setLength(0);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                }
                return false;
            }
        });

        rgProblemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each radio button id selects its matching label, and that label's text becomes
                // the issue type.
                switch (checkedId) {
                    case R.id.photo_graph_press:
                        highlightIssueType(photoGraph);
                        break;
                    case R.id.photo_look_press:
                        highlightIssueType(photoLook);
                        break;
                    case R.id.photo_upload_press:
                        highlightIssueType(photoUpload);
                        break;
                    case R.id.photo_other_press:
                        highlightIssueType(photoOther);
                        break;
                }
            }
        });

        etMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 50; for example, 12 typed characters
                // display "12/50".
                String text = etMark.getText().toString();
                String number = text.length() + "/50";
                tvCount.setText(number);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Every label is first reset to gray, so exactly one label shows the theme color afterwards.
     */
    private void highlightIssueType(TextView issueView) {
        photoGraph.setTextColor(getResColor(R.color.tv_gray));
        photoLook.setTextColor(getResColor(R.color.tv_gray));
        photoUpload.setTextColor(getResColor(R.color.tv_gray));
        photoOther.setTextColor(getResColor(R.color.tv_gray));
        issueView.setTextColor(getResColor(R.color.theme_color));
        this.issueType = issueView.getText().toString();
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.btn_submit:
                // An issue type is required, and then either a non-blank description or at least
                // one photo.
                if (TextUtils.isEmpty(issueType)) {
                    showToast(getString(R.string.mine_choose_issue_type));
                    break;
                }
                if ("".equals(etMark.getText().toString().trim()) && photoPaths.size() == 0) {
                    showToast(getString(R.string.mine_choose_issue_desc));
                    break;
                }
                loadingView.setVisibility(View.VISIBLE);
                // If photos remain un-uploaded, start the chain at uploadIndex; otherwise post
                // right away, with an empty key string when there are no photos.
                if (photoPaths.size() != 0 && uploadIndex < photoPaths.size()) {
                    uploadPhoto(photoPaths.get(uploadIndex));
                } else {
                    submitFeedback(uploadedKeys.toString());
                }
                break;
        }
    }

    /**
     * First step of one photo's upload: request an upload token. Only a parsed reply with code "0"
     * and non-null data moves on to uploadImage; a parse failure, any other code, missing data or
     * a network error all end in onUploadFailed.
     */
    private void uploadPhoto(final String photoPath) {
        OkGo.<String>get("http://api.example/pz-api-1.0/resource/getQiNiuToken")
                .params("d", RequestParamsBuilder.buildRequestJson(new ParamMap(), preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultJson = response.body();
                        TokenBean resultBean = jsonParser.fromJson(resultJson, TokenBean.class);
                        if (resultBean == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else if ("0".equals(resultBean.getCode())) {
                            TokenBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                String token = data.getQiNiuToken();
                                uploadImage(token, photoPath);
                                return;
                            }
                        }
                        onUploadFailed();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                        onUploadFailed();
                    }
                });
    }

    /**
     * Second step: upload the compressed JPEG bytes with a null key, then read the stored key from
     * the service's response. The options set the MIME type to image/jpeg and turn on the CRC
     * check, and the progress handler ignores progress.
     */
    private void uploadImage(String token, String photoPath) {
        UploadManager uploadManager = new UploadManager();
        final UpProgressHandler progressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        };
        final UploadOptions options = new UploadOptions(null, "image/jpeg", true, progressHandler, null);
        byte[] bytes = MediaUtils.compressToJpeg(photoPath);
        uploadManager.put(bytes, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Each completion starts the next photo's token request, so uploads run one after
                // another and the keys keep the photos' order. After the last one the feedback is
                // posted.
                if (info.isOK()) {
                    try {
                        String targetKey = response.getString("key");
                        uploadedKeys.append(targetKey).append(";");
                        uploadIndex++;
                        if (uploadIndex < photoPaths.size()) {
                            uploadPhoto(photoPaths.get(uploadIndex));
                        } else {
                            submitFeedback(uploadedKeys.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onUploadFailed();
                }
            }
        }, options);
    }

    /**
     * Hides the spinner and shows a toast, leaving uploadIndex and uploadedKeys as they are so a
     * later submit resumes from the failed photo.
     */
    private void onUploadFailed() {
        loadingView.setVisibility(View.GONE);
        showToast(getString(R.string.mine_upload_failed));
    }

    /**
     * Posts the device id, issue type, trimmed description and key string. The request is tagged
     * with this activity so onDestroy can cancel it. Code "0" shows a success toast and leaves the
     * screen, and any parsed reply or network error hides the spinner.
     */
    private void submitFeedback(String resourceIds) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("emId", AppUtils.getDeviceId(getApplicationContext()));
        paramMap.put("qCategory", issueType);
        paramMap.put("qDescribe", etMark.getText().toString().trim());
        paramMap.put("qPic", resourceIds);
        OkGo.<String>post("http://api.example/pz-api-1.0/userController/addUserFeedback")
                .tag(this)
                .params("d", RequestParamsBuilder.buildRequestJson(paramMap, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultJson = response.body();
                        ResultBean resultBean = jsonParser.fromJson(resultJson, ResultBean.class);
                        if (resultBean == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            if ("0".equals(resultBean.getCode())) {
                                showToast(getString(R.string.mine_feedback_success));
                                goBack();
                            }
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                Uri uri = data.getData();
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(uri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    if (null != cursor) {
                        cursor.moveToFirst();
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        photoPaths.add(path);
                        uploadIndex = 0;
                        uploadedKeys.setLength(0);
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        photoBitmaps.add(bitmap);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Reads photoBitmaps directly, so every change to that list must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private class FeedbackPhotoAdapter extends BaseAdapter {

        private final Context context;

        public FeedbackPhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return photoBitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            return photoBitmaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            PhotoViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_list, parent, false);
                holder = new PhotoViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.iv_picture);
                view.setTag(holder);
            } else {
                holder = (PhotoViewHolder) view.getTag();
            }
            holder.imageView.setImageBitmap(photoBitmaps.get(position));
            return view;
        }

        private class PhotoViewHolder {
            private ImageView imageView;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, which is the feedback post, before the
        // activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
