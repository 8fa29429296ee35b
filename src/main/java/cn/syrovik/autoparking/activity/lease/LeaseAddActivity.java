/*
 * Runs the screen where a user applies for a monthly parking lease: choose a lease offer on a map
 * screen, fill in name, ID and contact phones, choose one or two plates, attach two photos, then
 * submit and go on to payment. The map, camera/gallery and payment screens all report back through
 * onActivityResult, which fills the shared fields that later steps read. leaseStayBean and
 * parkingBean gate plate picking and submission. Each plate must pass a server check in
 * checkPlateCanUse before it is stored. commit validates the fields, posts the application, then
 * opens PayActivity and forwards its outcome to this screen's caller.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.PayActivity;
import cn.syrovik.autoparking.bean.LeasePhoneBean;
import cn.syrovik.autoparking.bean.LeasePhotoBean;
import cn.syrovik.autoparking.bean.LeaseStayBean;
import cn.syrovik.autoparking.bean.PlateBean;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.camera.PhotoBaseActivity;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.DialogUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.KeyboardUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.RoundRectImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole draft application in instance fields. Views are injected by ButterKnife, and
 * every clickable one shares the single onClick dispatcher below.
 */
public class LeaseAddActivity extends PhotoBaseActivity {

    @BindView(R.id.act_lease_add_backLayout)
    LinearLayout backLayout;                //返回键

    @BindView(R.id.act_lease_add_chooseLayout)
    LinearLayout chooseLayout;              //选择包月车部分
    @BindView(R.id.act_lease_add_chooseBtn)
    Button chooseBtn;                       //选择包月车按钮

    @BindView(R.id.act_lease_add_cardLayout)
    LinearLayout cardLayout;                //包月车部分
    @BindView(R.id.act_lease_add_reChooseBtn)
    TextView reChooseBtn;                   //重新选择
    @BindView(R.id.act_lease_add_parkingNameTv)
    TextView parkingNameTv;                 //停车场名称
    @BindView(R.id.act_lease_add_cardNameTv)
    TextView cardNameTv;                    //包月卡名称
    @BindView(R.id.act_lease_add_cardTimeTv)
    TextView cardTimeTv;                    //包月卡时间
    @BindView(R.id.act_lease_add_moneyTv)
    TextView moneyTv;                       //支付金额

    @BindView(R.id.act_lease_add_nameEt)
    EditText nameEt;                        //姓名
    @BindView(R.id.act_lease_add_idEt)
    EditText idEt;                          //身份证

    @BindView(R.id.act_lease_add_carNumber1Tv)
    TextView carNumber1Tv;                  //车牌1
    @BindView(R.id.act_lease_add_tel1Et)
    EditText tel1Et;                        //手机号1

    @BindView(R.id.act_lease_add_carNumber2Tv)
    TextView carNumber2Tv;                  //车牌2
    @BindView(R.id.act_lease_add_tel2Et)
    EditText tel2Et;                        //手机号2

    @BindView(R.id.act_lease_add_img1Layout)
    LinearLayout img1Layout;            //照片1
    @BindView(R.id.act_lease_add_img1Iv)
    RoundRectImageView img1Iv;

    @BindView(R.id.act_lease_add_img2Layout)
    LinearLayout img2Layout;            //照片2
    @BindView(R.id.act_lease_add_img2Iv)
    RoundRectImageView img2Iv;

    @BindView(R.id.act_lease_add_commitBtn)
    Button commitBtn;                       //提交按钮

    /**
     * 0 targets photo 1 and 1 targets photo 2. It is set just before chosePic so that
     * onActivityResult knows which slot the returned image fills; any other value makes the picked
     * image be ignored.
     */
    private int currentPosition;            //当前选择第几张照片
    /**
     * Plate fields are assigned only after the server accepts the plate in checkPlateCanUse.
     * commit requires carNumber1; carNumber2 is optional.
     */
    private String carNumber1;
    private String carNumber2;
    /**
     * Paths returned by displayImage after a pick. commit requires both and Base64-encodes the
     * files at submit time.
     */
    private String imgPath1;
    private String imgPath2;

    /**
     * Request codes for the map and payment screens; they share one switch with the inherited
     * camera and gallery codes, so their values must stay distinct from those.
     */
    private final int GO_MAP_VIEW = 11;
    private final int GO_PAY_VIEW = 12;
    /**
     * Both stay null until the map screen returns RESULT_OK. Plate selection and commit refuse to
     * run while either is null.
     */
    private LeaseStayBean leaseStayBean;
    private ParkingPageBean.ParkingBean parkingBean;
    /**
     * Filled from the submit response and passed back to the caller after payment returns.
     */
    private String monthlyCardId;

    public static Intent newIntent(Context context) {
        return new Intent(context, LeaseAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_add);
        // Binding must happen before initView, because initView attaches listeners to the injected
        // views.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "填写申请信息");
        // Each listener is this activity, so all clicks arrive in onClick and are routed by view
        // id.
        backLayout.setOnClickListener(this);
        chooseBtn.setOnClickListener(this);
        reChooseBtn.setOnClickListener(this);
        carNumber1Tv.setOnClickListener(this);
        carNumber2Tv.setOnClickListener(this);
        img1Layout.setOnClickListener(this);
        img1Iv.setOnClickListener(this);
        img2Layout.setOnClickListener(this);
        img2Iv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_lease_add_backLayout:
            case R.id.title_view_back:
                finish();
                break;

            case R.id.act_lease_add_chooseBtn:
            case R.id.act_lease_add_reChooseBtn:
                // Choosing and re-choosing both open the map screen; the new result replaces the
                // current lease offer.
                startActivityForResult(LeaseMapActivity.newIntent(this), GO_MAP_VIEW);
                break;

            case R.id.act_lease_add_carNumber1Tv:
                // Plate 1 is picked from the user's server-side plate list, while plate 2 is typed
                // into a dialog.
                getPlateList();
                break;

            case R.id.act_lease_add_carNumber2Tv:
                showInputPlateDialog();
                break;

            //照片
            case R.id.act_lease_add_img1Layout:
            case R.id.act_lease_add_img1Iv:
                // Records the target slot before opening the picker; the result comes back later
                // in onActivityResult.
                currentPosition = 0;
                chosePic(this);
                break;

            case R.id.act_lease_add_img2Layout:
            case R.id.act_lease_add_img2Iv:
                currentPosition = 1;
                chosePic(this);
                break;

            case R.id.act_lease_add_commitBtn:
                commit();
                break;
        }
    }

    /**
     * Cache of the user's plates. stringList holds only the plate strings shown in the chooser,
     * and currentIndex is the checked row passed to it, with -1 meaning none.
     */
    private List<PlateBean> plateBeanList = new ArrayList<>();
    private int currentIndex = -1; //当前选择了哪一个
    private List<String> stringList = new ArrayList<>();

    /**
     * 获取车牌1车牌列表
     */
    private void getPlateList() {
        // Plate checks need the parking id and card dates, so a lease offer must be chosen first.
        if (leaseStayBean == null || parkingBean == null) {
            showToast("请选择包月车");
            return;
        }

        // The list is fetched once and then reused. If the server returns an empty list,
        // stringList stays empty and the next tap fetches again.
        if (!stringList.isEmpty()) {
            showChoosePlateDialog();
        } else {
            RequestParams params = new RequestParams();
            params.put("token", spUtil.getToken());
            OkHttpClientManager.getAsyn(params, "services/web/appMonthlyCardResource/appGetPlateListByUserId",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            showToast("网络请求失败");
                        }

                        @Override
                        public void onResponse(String result, String message, String content) {
                            if ("SUCCESS".equals(result)) {
                                // A null parse result leaves the old cache untouched and shows no
                                // dialog.
                                plateBeanList = GsonUtil.jsonToClassList(content, new TypeToken<List<PlateBean>>() {
                                });
                                if (plateBeanList != null) {
                                    stringList.clear();
                                    for (PlateBean bean : plateBeanList) {
                                        stringList.add(bean.getLicencePlate());
                                    }
                                    // A freshly loaded list has no checked entry yet.
                                    currentIndex = -1;
                                    showChoosePlateDialog();
                                }
                            } else {
                                showToast(message);
                            }
                        }
                    });
        }
    }

    /**
     * 显示车牌选择Dialog
     */
    private void showChoosePlateDialog() {
        // With no plates, no chooser is shown and the tap does nothing further.
        if (!stringList.isEmpty()) {
            String[] items = new String[stringList.size()];
            DialogUtil.singleChooseItemDialog(this, currentIndex, "请选择车牌号", stringList.toArray(items), new DialogUtil.SingleChooseItemsDialogListener() {
                @Override
                public void selectItem(int which, String content) {
                    // Type 1 marks plate 1; `which` is the row index, used to reorder the list on
                    // success.
                    checkPlateCanUse(1, content, which);
                }
            });
        }
    }

    /**
     * Asks the server whether a plate may be used for the chosen parking lot, card and date range.
     * Type 1 stores the result as plate 1 from list row `position`; type 2 stores a typed plate 2
     * and ignores position (passed as -1). On refusal, an error dialog shows the server message.
     */
    private void checkPlateCanUse(final int type, final String licencePlate, final int position) {
        // The loading animation is stopped in both callbacks, so every request path ends it.
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());                                         //用户令牌
        params.put("licencePlate", licencePlate);                                       //车牌
        params.put("parkingId", parkingBean.getParkingId());                            //停车场id
        params.put("stayRentCardId", leaseStayBean.getRentCardId());                    //包月车id
        params.put("effectiveStaTime", leaseStayBean.getEffectiveStartTime());          //生效开始时间
        params.put("effectiveEndTime", leaseStayBean.getEffectiveEndTime());            //生效结束时间
        OkHttpClientManager.getAsyn(params, "services/web/appMonthlyCardResource/appCheckPlateCanUse",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopAnimation();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String result, String message, String content) {
                        stopAnimation();
                        if ("SUCCESS".equals(result)) {
                            if (type == 1) {
                                // Moves the accepted plate to the front and checks it. For
                                // example, [A, B, C] with C picked at 2 becomes [C, A, B] with
                                // currentIndex 0, so C shows as selected next time.
                                currentIndex = 0;
                                String temp = stringList.get(position);
                                stringList.remove(position);
                                stringList.add(0, temp);

                                carNumber1Tv.setText(licencePlate);
                                carNumber1 = licencePlate;
                            } else {
                                carNumber2Tv.setText(licencePlate);
                                carNumber2 = licencePlate;
                            }
                        } else {
                            showErrorDialog(licencePlate, message);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the current state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GO_MAP_VIEW:
                    // Both beans come back together from the map screen; refreshView then switches
                    // from the choose prompt to the card summary.
                    leaseStayBean = (LeaseStayBean) data.getSerializableExtra("leaseStayBean");
                    parkingBean = (ParkingPageBean.ParkingBean) data.getSerializableExtra("parkingBean");
                    refreshView();
                    break;

                case GO_PAY_VIEW:
                    // Forwards the payment screen's isGoDetail flag and the new card id. If data
                    // is null, an empty intent is still returned as RESULT_OK and this screen
                    // closes.
                    Intent result = new Intent();
                    if (data != null) {
                        result.putExtra("isGoDetail", data.getBooleanExtra("isGoDetail", false));
                        result.putExtra("monthlyCardId", monthlyCardId);
                    }
                    setResult(RESULT_OK, result);
                    finish();
                    break;

                // 选图返回
                case REQUEST_CAMERA:
                case REQUEST_GALLERY:
                    // currentPosition decides which slot the image fills; the placeholder layout
                    // is hidden so the preview replaces it.
                    if (currentPosition == 0) {
                        imgPath1 = displayImage(img1Iv, getImagePath(this, requestCode, data));
                        img1Layout.setVisibility(View.GONE);
                        img1Iv.setVisibility(View.VISIBLE);
                    } else if (currentPosition == 1) {
                        imgPath2 = displayImage(img2Iv, getImagePath(this, requestCode, data));
                        img2Layout.setVisibility(View.GONE);
                        img2Iv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    private void refreshView() {
        // Shows the choose prompt until a lease offer exists, then shows the card summary.
        if (leaseStayBean == null || parkingBean == null) {
            chooseLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        } else {
            chooseLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);

            parkingNameTv.setText(parkingBean.getParkingName());
            cardNameTv.setText(leaseStayBean.getRentCardName());
            // Shows the range as "start  至  end" and the total amount formatted by
            // StringUtil.doubleFormat with a 元 suffix.
            cardTimeTv.setText(leaseStayBean.getEffectiveStartTime() + "  至  " + leaseStayBean.getEffectiveEndTime());
            moneyTv.setText(StringUtil.doubleFormat(leaseStayBean.getTotalAmount()) + "元");
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // Checks run in form order and stop at the first failure with a toast: lease offer, name,
        // ID, plate 1, phone 1, photo 1, photo 2. Phone 2 is read but never required.
        if (leaseStayBean == null || parkingBean == null) {
            showToast("请选择包月车");
            return;
        }

        String name = nameEt.getText().toString().trim();                                      //姓名
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        String id = idEt.getText().toString().trim();                                         //身份证
        if (TextUtils.isEmpty(id)) {
            showToast("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(carNumber1)) {
            showToast("请选择车牌1");
            return;
        }

        String tel1 = tel1Et.getText().toString().trim();                                      //手机号1
        if (TextUtils.isEmpty(tel1)) {
            showToast("请输入联系方式1");
            return;
        }

        String tel2 = tel2Et.getText().toString().trim();                                      //手机号2

        if (TextUtils.isEmpty(imgPath1)) {
            showToast("请添加行驶证照片");
            return;
        }

        if (TextUtils.isEmpty(imgPath2)) {
            showToast("请添加证件照");
            return;
        }

        //提交
        startAnimation();
        // Amount due is the card's per-period amount times the month count between the effective
        // dates. For example, amount "300" with getMonthDiff returning 3 gives 900; it is sent
        // formatted as receivable and as the plain integer "900" as netReceipts.
        int money = Integer.valueOf(leaseStayBean.getAmount()) * StringUtil.getMonthDiff(leaseStayBean.getEffectiveStartTime(), leaseStayBean.getEffectiveEndTime());  //应收
        List<LeasePhoneBean> leasePhoneBeanList = new ArrayList<>();
        LeasePhoneBean leasePhoneBean1 = new LeasePhoneBean();
        leasePhoneBean1.setPhoneNumber(tel1);
        leasePhoneBean1.setPlate(carNumber1);
        leasePhoneBeanList.add(leasePhoneBean1);

        // The second plate/phone pair is bound only when both are present. licencePlateTwo and
        // phoneNumTwo below are still sent either way.
        if (!TextUtils.isEmpty(tel2) && !TextUtils.isEmpty(carNumber2)) {
            LeasePhoneBean leasePhoneBean2 = new LeasePhoneBean();
            leasePhoneBean2.setPhoneNumber(tel2);
            leasePhoneBean2.setPlate(carNumber2);
            leasePhoneBeanList.add(leasePhoneBean2);
        }

        // Serialised with an explicit list type so the elements are written as LeasePhoneBean
        // objects in a JSON array string.
        JsonArray leasePhoneBeanArray = new Gson().toJsonTree(leasePhoneBeanList, new TypeToken<List<LeasePhoneBean>>() {
        }.getType()).getAsJsonArray();

        // The photo order is fixed: the first is the one requested as 行驶证照片, the second the 证件照,
        // matching the validation messages above.
        LeasePhotoBean leasePhotoBean1 = new LeasePhotoBean();
        leasePhotoBean1.setMonthlyCardPhoto(StringUtil.encodeBase64File(imgPath1));
        LeasePhotoBean leasePhotoBean2 = new LeasePhotoBean();
        leasePhotoBean2.setMonthlyCardPhoto(StringUtil.encodeBase64File(imgPath2));
        List<LeasePhotoBean> beanList = new ArrayList<>();
        beanList.add(leasePhotoBean1);
        beanList.add(leasePhotoBean2);

        JsonArray jsonArray = new Gson().toJsonTree(beanList, new TypeToken<List<LeasePhotoBean>>() {
        }.getType()).getAsJsonArray();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", spUtil.getToken()),                                  //用户令牌
                new OkHttpClientManager.Param("stayRentCardId", leaseStayBean.getRentCardId()),             //包月卡id
                new OkHttpClientManager.Param("parkingId", parkingBean.getParkingId()),                     //停车场id
                new OkHttpClientManager.Param("customerName", name),                                        //客户名字
                new OkHttpClientManager.Param("identityCard", id),                                          //身份证
                new OkHttpClientManager.Param("licencePlateOne", carNumber1),                               //车牌号码1
                new OkHttpClientManager.Param("phoneNumOne", tel1),                                         //联系电话
                new OkHttpClientManager.Param("licencePlateTwo", carNumber2),                               //车牌号码2
                new OkHttpClientManager.Param("phoneNumTwo", tel2),                                         //联系电话2
                new OkHttpClientManager.Param("effectiveStaTime", leaseStayBean.getEffectiveStartTime()),   //生效开始时间
                new OkHttpClientManager.Param("effectiveEndTime", leaseStayBean.getEffectiveEndTime()),     //生效结束时间
                new OkHttpClientManager.Param("receivable", StringUtil.doubleFormat(money)),                //应收
                new OkHttpClientManager.Param("netReceipts", money + ""),                                   //实收
                new OkHttpClientManager.Param("remarks", ""),                                               //备注
                new OkHttpClientManager.Param("monthlyCardPhotoList", jsonArray.toString()),                //行驶证和证件照
                new OkHttpClientManager.Param("memberCarSet", leasePhoneBeanArray.toString()),              //绑定车辆
        };

        // Posted as form parameters; the response content is expected to be a JSON object
        // describing the created order.
        OkHttpClientManager.postAsyn("services/web/appMonthlyCardResource/appAddMonthlyCard",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("网络请求失败");
                        stopAnimation();
                    }

                    @Override
                    public void onResponse(String result, String message, String content) {
                        stopAnimation();
                        if ("SUCCESS".equals(result)) {
                            try {
                                // If a key is missing, json.get throws JSONException, which is
                                // only printed: no toast appears and the user stays on this screen
                                // with the animation already stopped.
                                JSONObject json = new JSONObject(content);
                                String orderSn = String.valueOf(json.get("orderSn"));
                                String receivable = String.valueOf(json.get("receivable"));
                                monthlyCardId = String.valueOf(json.get("monthlyCardId"));
                                // Payment starts only when both the order number and the amount
                                // are non-empty; otherwise a data-error toast is shown.
                                if (!TextUtils.isEmpty(orderSn) && !TextUtils.isEmpty(receivable)) {
                                    // The payment outcome returns under GO_PAY_VIEW and is
                                    // forwarded to this screen's caller.
                                    startActivityForResult(PayActivity.newIntent(LeaseAddActivity.this, "", orderSn, receivable, PayActivity.INTENT_TYPE_LEASE, null), GO_PAY_VIEW);
                                } else {
                                    showToast("数据异常");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(message);
                        }
                    }
                }, params);
    }

    /**
     * 当前显示的Dialog
     */
    private Dialog dialog;


    /**
     * Lets the user type plate 2 with a custom keyboard, validates its format locally, then sends
     * it to checkPlateCanUse as type 2.
     */
    private void showInputPlateDialog() {
        if (leaseStayBean == null || parkingBean == null) {
            showToast("请选择包月车");
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_plate, null);
        final EditText editText = view.findViewById(R.id.dialog_input_plate_et);
        TextView hintTv = view.findViewById(R.id.dialog_input_plate_hintTv);
        final TextView button = view.findViewById(R.id.dialog_pay_result_btn);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the confirm button unclickable and grey while the field is empty. Because
                // the watcher is attached before the prefill below, prefilling an existing plate 2
                // enables the button immediately.
                if (TextUtils.isEmpty(editable.toString())) {
                    button.setClickable(false);
                    button.setTextColor(getResources().getColor(R.color.gray_cc));
                    button.setBackgroundResource(R.drawable.corner_bottom_bg_gray_f3);
                } else {
                    button.setClickable(true);
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.corner_bottom_bg_blue);
                }
            }
        });

        //初始化键盘
        keyboardUtil = initEditTextWithKB(view, this, editText);

        if (!TextUtils.isEmpty(carNumber2)) {
            editText.setText(carNumber2);
            // Puts the cursor at the end of the prefilled plate so further typing appends.
            editText.setSelection(carNumber2.length());
        }
        hintTv.setText("提示：车牌必须为已绑定的车牌，可以使其他手机绑定的");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String plate = editText.getText().toString().trim();
                // Only a plate that passes StringUtil.isPlateAvailable reaches the server. The
                // input dialog closes first, so a server refusal shows the error dialog on its
                // own.
                if (!StringUtil.isPlateAvailable(plate)) {
                    showToast("请输入正确的车牌号码");
                } else {
                    closeDialog();
                    checkPlateCanUse(2, plate, -1);
                }
            }
        });
        // Cancelable input dialog. The window padding and width are adjusted after show so that it
        // spans the full screen width.
        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private KeyboardUtil keyboardUtil;
    /**
     * Shows a rejected plate together with the server's reason. The dialog is not cancelable, so
     * only the 确定 button closes it through closeDialog.
     */
    private void showErrorDialog(String carNumber, String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        TextView hintTv = view.findViewById(R.id.dialog_pay_result_hintTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);

        // Reuses the payment-result layout: the top icon and bottom button are hidden, and the
        // plate and message fill its texts.
        topIv.setVisibility(View.GONE);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText(carNumber);
        contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        hintTv.setText(message);
        hintTv.setVisibility(View.VISIBLE);

        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        bottomBtn.setVisibility(View.GONE);

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        // Guards against the field never having been set and against a dialog that is already
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
