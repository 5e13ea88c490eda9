package com.ElleLix.UPI.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ElleLix.R;
import com.ElleLix.UPI.UPIActivity;
import com.ElleLix.UPI.WebService.CallAPIService;
import com.ElleLix.UPI.WebService.ResponseBean.GetCheckUPIResponseBean;
import com.ElleLix.UPI.WebService.ServiceListner.GetCheckUPIListner;
import com.ElleLix.Utils.PrefManager;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onClick handles btnGenerateQR and txtUpload; the share button gets its own listener in
 * onCreateView.
 */
public class UPIFragment extends Fragment implements View.OnClickListener {

    private ImageView img_logo, img_qr_code;
    LinearLayout ll_not_QR;
    RelativeLayout rl_qr;
    private TextView txt_mobile, txt_name, txtMessage, txtUpload, txtKYC, txt_UPIID;
    private LinearLayout ll_qr_code;
    /**
     * Replaced in bindView by the map that PrefManager returns; checkUPI builds its own local map
     * with the same name.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String mobile, name, userId, password;
    private Button btnGenerateQR;

    private FloatingActionButton fb_share;
    private PrefManager prefManager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private KProgressHUD hud;
    /**
     * First record of the last TXN CHECKUPI reply that had data; it stays null until such a reply
     * arrives, and onClick reads it.
     */
    GetCheckUPIResponseBean.DataBean bean;

    public UPIFragment() {
    }

    /**
     * Packs both strings into the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2; arguments survive fragment re-creation.
     */
    public static UPIFragment newInstance(String param1, String param2) {
        UPIFragment fragment = new UPIFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_u_p_i, container, false);

        // bindView must come first: checkUPI uses userId, password and hud, and the Glide call
        // below uses prefManager, all of which bindView sets.
        bindView(view);
        checkUPI();
        Glide.with(getActivity()).load(prefManager.getKeyComLogo()).into(img_logo);


        fb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Captures the panel at its current laid-out size, so it must already be on
                    // screen; getImageUri stores the bitmap in the media store to get a Uri, and
                    // the flag lets the receiving app read it.
                    Bitmap bitmap = getBitmapFromView(ll_qr_code);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, getImageUri(getActivity(), bitmap));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("image/png");
                    startActivity(share);
                } catch (Exception e) {
                    String e1 = e.getMessage();
                }
            }
        });
        return view;
    }


    /**
     * Builds the CHECKUPI request as a JSON string in the Request field and keeps hud shown until
     * the reply or the failure arrives.
     */
    private void checkUPI() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", userId);
            jsonObject.put("MethodName", "CHECKUPI");
            jsonObject.put("Password", password);
            hud.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", jsonObject.toString());
            CallAPIService.getInstance().getCheckUPI(params, new GetCheckUPIListner() {
                @Override
                public void onSuccess(Call<GetCheckUPIResponseBean> call, Response<GetCheckUPIResponseBean> response) {
                    hud.dismiss();
                    // The user may have left the screen before the reply: a detached fragment has no
                    // resources to set it up with.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response != null && response.body() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            // Only the first data entry is used; a missing or empty list leaves
                            // the screen as inflated.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                bean = response.body().getData().get(0);
                                // A non-empty UPI id shows the QR panel; KycStatus 0 marks KYC as
                                // not verified in red and reveals the upload link, and any other
                                // value shows Verified.
                                if (!bean.getUPIID().isEmpty()) {
                                    if (bean.getKycStatus() == 0) {
                                        txtUpload.setVisibility(View.VISIBLE);
                                        txtKYC.setText("Not Verified");
                                        txtKYC.setTextColor(getResources().getColor(R.color.red_800));
                                        txtKYC.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                                .getDrawable(R.drawable.ic_crose_red_up), null, null, null);
                                    } else {
                                        txtKYC.setText("Verified");
                                        txtKYC.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                                .getDrawable(R.drawable.ic_verfied), null, null, null);
                                    }

                                    ll_not_QR.setVisibility(View.GONE);
                                    rl_qr.setVisibility(View.VISIBLE);
                                    txt_mobile.setText("+91 " + bean.getMobileNo());
                                    txt_name.setText(bean.getUPIName());
                                    txt_UPIID.setText(bean.getUPIID());
                                    generateQR(bean.getUPIID(), bean.getUPIName());
                                } else {
                                    // Without a UPI id, only KycStatus 0 changes the screen: the
                                    // prompt panel is shown and the button is relabelled Upload
                                    // Doc, which onClick checks by its text.
                                    if (bean.getKycStatus() == 0) {
                                        txtUpload.setVisibility(View.GONE);
                                        ll_not_QR.setVisibility(View.VISIBLE);
                                        rl_qr.setVisibility(View.GONE);
                                        txtMessage.setText("Your KYC is not completed.");
                                        btnGenerateQR.setText("Upload Doc");
                                    }

                                }
                            }
                        } else {
                            // A status other than TXN shows the prompt panel with the button's
                            // inflated label, so onClick takes the replaceFragment path with 3.
                            ll_not_QR.setVisibility(View.VISIBLE);
                            rl_qr.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetCheckUPIResponseBean> call, Throwable t) {
                    hud.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void generateQR(String upiId, String name) {
        try {
            String url = "upi://pay?pa=" + upiId + "&pn=" + name;
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Encodes the link as a 650 by 650 pixel QR bitmap; if encoding throws, setImageBitmap
            // is skipped and the previous image stays.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 650, 650);
            img_qr_code.setImageBitmap(bitmap);

        } catch (Exception e) {
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // createBitmap throws for a zero width or height, e.g. when the view has not been laid out
        // yet; the share listener catches that.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background, or plain white when there is none, is painted before the view itself, so
        // the captured card has an opaque backdrop.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Another way to capture: forces a measure and layout at the view's current size, copies the
     * drawing cache, and returns null on any exception.
     */
    private Bitmap getBitmapFromViewv(LinearLayout v) {
        try {
            v.setDrawingCacheEnabled(true);
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            return b;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Any exception, including one from parsing a missing path, makes this return null, and the
     * share intent then carries that null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            return Uri.parse(path);
        } catch (Exception e) {
            String vg = e.getMessage();
        }
        return null;
    }

    /**
     * Reads mobile, firstName, userId and password from the stored user details; txt_name shows
     * firstName until a CHECKUPI reply replaces it with the UPI name.
     */
    private void bindView(View view) {
        prefManager = new PrefManager(getActivity());
        fb_share = (FloatingActionButton) view.findViewById(R.id.fb_share);


        txt_mobile = (TextView) view.findViewById(R.id.txt_mob_qr);
        txt_name = (TextView) view.findViewById(R.id.txt_name_qr);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        img_qr_code = (ImageView) view.findViewById(R.id.img_Qr_code);
        btnGenerateQR = (Button) view.findViewById(R.id.btnGenerateQR);
        //LISTNER
        btnGenerateQR.setOnClickListener(this);

        params = new HashMap<>();
        params = prefManager.getUserDetails();
        mobile = params.get("mobile");
        name = params.get("firstName");
        userId = params.get("userId");
        password = params.get("password");
        ll_qr_code = (LinearLayout) view.findViewById(R.id.ll_qr_code);
        img_logo = (ImageView) view.findViewById(R.id.img_logo_qr);
        txt_name.setText(name);
        ll_not_QR = (LinearLayout) view.findViewById(R.id.ll_not_QR);
        rl_qr = (RelativeLayout) view.findViewById(R.id.rl_qr);


        //kprogerss
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        txtUpload = (TextView) view.findViewById(R.id.txtUpload);
        txtUpload.setOnClickListener(this);

        txtKYC = (TextView) view.findViewById(R.id.txtKYC);
        txt_UPIID = (TextView) view.findViewById(R.id.txt_UPIID);

    }

    @Override
    public void onClick(View view) {
        // The upload link and the Upload Doc label both read bean, and checkUPI sets each of them
        // up only after it has assigned bean.
        if (view == txtUpload) {
            ((UPIActivity) getActivity()).replaceFragment(2, bean.getPan(), bean.getOutLetID());
        } else {
            if (view == btnGenerateQR) {
                // The button's action depends on its label: Upload Doc passes the PAN and outlet
                // id with 2, and any other label calls replaceFragment with 3 and empty strings.
                if (btnGenerateQR.getText().toString().trim().equalsIgnoreCase("Upload Doc")) {
                    ((UPIActivity) getActivity()).replaceFragment(2, bean.getPan(), bean.getOutLetID());
                } else {
                    ((UPIActivity) getActivity()).replaceFragment(3, "", "");
                }
            }
        }
    }

}
