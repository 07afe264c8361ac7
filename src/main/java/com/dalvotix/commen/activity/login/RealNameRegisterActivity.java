/*
 * Real-name registration form. It collects company text fields, a region chosen level by level and
 * two photos, and passes everything as multipart parts to the base class's realNameRegister. The
 * customer is parsed from the CUSTOMER JSON extra and supplies user_id. The region tree is read
 * from the raw areas resource into BaseApplication.areases when it is empty. Tapping the area
 * field restarts from the top level, and next() walks down through currentAreas until it reaches a
 * region with no children, whose code becomes areaId. Photos picked from the gallery are kept as
 * full byte arrays for upload and shown as scaled-down previews.
 */
package com.dalvotix.commen.activity.login;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.GeneralDataAdapter;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.data.address.Areas;
import com.dalvotix.commen.data.address.GeneralData;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名注册：公司名称、用途、地址、备用电话、所在区域（省市区逐级选择）和两张证件照片（相册选取），
 * 提交后即登陆
 */
public class RealNameRegisterActivity extends BaseLoginBusinessActivity
        implements View.OnClickListener, GeneralDataAdapter.GeneralDataListener {

    /**
     * These request codes also tell onActivityResult which photo slot the picked image belongs to.
     */
    private static final int PHOTO_COMPANY_TRADE = 1;//营业执照
    private static final int PHOTO_COMPANY_NATURE = 2;//公司证明

    private EditText etCompanyName;
    private EditText etCompanyPurpose;
    private EditText etCompanyAddress;
    private EditText etSpareTelephone;
    private TextView tvArea;
    private RecyclerView rvArea;
    private ImageView ivCompanyTrade;
    private ImageView ivCompanyNature;

    private Customer customer;
    /**
     * 正在选择的这一级地区
     */
    private List<Areas> currentAreas;
    /**
     * Stays empty until a region with no children is picked, and is sent as it stands on submit.
     */
    private String areaId = "";
    /**
     * The full bytes of the picked image, uploaded as they are; null until a photo is chosen.
     */
    private byte[] companyTrade;
    private byte[] companyNature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_register);
        customer = new Gson().fromJson(getIntent().getStringExtra(CUSTOMER), Customer.class);
        etCompanyName = (EditText) findViewById(R.id.et_company_name);
        etCompanyPurpose = (EditText) findViewById(R.id.et_company_purpose);
        etCompanyAddress = (EditText) findViewById(R.id.et_company_address);
        etSpareTelephone = (EditText) findViewById(R.id.et_spare_telephone);
        tvArea = (TextView) findViewById(R.id.tv_area);
        rvArea = (RecyclerView) findViewById(R.id.rv_area);
        ivCompanyTrade = (ImageView) findViewById(R.id.iv_company_trade);
        ivCompanyNature = (ImageView) findViewById(R.id.iv_company_nature);
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        tvArea.setOnClickListener(this);
        ivCompanyTrade.setOnClickListener(this);
        ivCompanyNature.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // 注册成功后会清空，下次从随包的地区文件重新读取
        if (BaseApplication.areases == null || BaseApplication.areases.isEmpty()) {
            InputStream in = getResources().openRawResource(R.raw.areas);
            // TypeToken carries the generic List<Areas> type that Gson needs, because a plain
            // class literal cannot express it.
            BaseApplication.areases = new Gson().fromJson(new InputStreamReader(in, Charset.forName("UTF-8")),
                    new TypeToken<List<Areas>>() {
                    }.getType());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // 从省一级重新选择
                tvArea.setText("");
                // The path text and areaId are both cleared, so a new choice never mixes with the
                // old one.
                areaId = "";
                showAreas(BaseApplication.areases);
                break;
            case R.id.iv_company_trade:
                // The request code marks which slot the gallery result is for.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_COMPANY_TRADE);
                break;
            case R.id.iv_company_nature:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_COMPANY_NATURE);
                break;
            case R.id.btn_submit:
                // Every text field is sent as a text/plain part, and areaId is sent even when
                // empty. A photo part is null when no image was picked.
                realNameRegister(text(etCompanyName.getText().toString()), text(etCompanyPurpose.getText().toString()),
                        text(etCompanyAddress.getText().toString()), text(etSpareTelephone.getText().toString()),
                        text(areaId), text(customer.getUser_id()),
                        photo("file1", companyTrade), photo("file2", companyNature));
                break;
        }
    }

    private void showAreas(List<Areas> areas) {
        currentAreas = areas;
        // Copying into an ArrayList<GeneralData> gives the adapter the element type its
        // constructor takes. currentAreas keeps the typed list for next().
        rvArea.setAdapter(new GeneralDataAdapter(this, new ArrayList<GeneralData>(areas), this));
        rvArea.setVisibility(View.VISIBLE);
    }

    /**
     * 选中一级地区：有下一级就列出下一级，到了最后一级记下它的编码
     */
    @Override
    public void next(String code, String name) {
        // Looks up the tapped code only in the level being shown, which is why showAreas updates
        // currentAreas.
        for (Areas area : currentAreas) {
            if (area.code.equals(code)) {
                // The label grows by one name per level, for example "province city district ". A
                // region with no children ends the walk and stores its code.
                tvArea.append(name + " ");
                if (area.childs == null || area.childs.isEmpty()) {
                    areaId = code;
                    rvArea.setVisibility(View.GONE);
                } else {
                    showAreas(area.childs);
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, leaves the existing photo
        // untouched.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole image in 8 KB chunks until read reports nothing more.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] photo = out.toByteArray();
            // 预览按约 300 像素宽缩小，原图上传
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth without allocating a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(photo, 0, photo.length, options);
            // Example: a 1200-pixel-wide image gives inSampleSize 4, a preview about 300 pixels
            // wide. A 250-pixel image gives 0, which max raises to 1, meaning no scaling.
            options.inSampleSize = Math.max(1, options.outWidth / 300);
            options.inJustDecodeBounds = false;
            if (requestCode == PHOTO_COMPANY_TRADE) {
                companyTrade = photo;
                ivCompanyTrade.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length, options));
            } else if (requestCode == PHOTO_COMPANY_NATURE) {
                companyNature = photo;
                ivCompanyNature.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length, options));
            }
        } catch (IOException e) {
            ToastUtil.show("图片读取失败");
        }
    }

    private static RequestBody text(String value) {
        // Wraps one form value as a text/plain multipart body.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 没有选照片时为 null，Retrofit 不发这一部分
     */
    private static MultipartBody.Part photo(String name, byte[] photo) {
        // The file name is the part name plus ".jpg", for example "file1.jpg".
        return photo == null ? null : MultipartBody.Part.createFormData(name, name + ".jpg",
                RequestBody.create(MediaType.parse("image/*"), photo));
    }
}
