/*
 * Shows the details of one monthly parking card whose id arrives through the launching intent.
 * onCreate runs its steps in a fixed order: it binds the views, reads the id, prepares the title,
 * the refresh control and the label list, and then fetches. getData sends the token and card id to
 * the server and passes the parsed reply to refreshView. refreshView sets visibility, status text
 * and colour, fills the plate and phone rows, loads up to two photos, and tints every label in
 * textViewList. Pulling to refresh calls getData again through onRefresh.
 */
package cn.syrovik.autoparking.activity.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.LeaseBean;
import cn.syrovik.autoparking.bean.LeaseDetailBean;
import cn.syrovik.autoparking.camera.PhotoBaseActivity;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Title setup, the loading animation, toasts, image display, spUtil and refresh handling all come
 * from the base class. This class registers itself as the swipe-refresh listener.
 */
public class LeaseDetailActivity extends PhotoBaseActivity {

  @BindView(R.id.act_lease_detail_refreshLayout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.act_lease_detail_failLayout)
  LinearLayout failLayout;
  @BindView(R.id.act_lease_detail_failTimeTv)
  TextView failTimeTv;
  @BindView(R.id.act_lease_detail_failDesTv)
  TextView failDesTv;
  @BindView(R.id.act_lease_detail_cardIdDesTv)
  TextView cardIdDesTv;
  @BindView(R.id.act_lease_detail_parkingNameDesTv)
  TextView parkingNameDesTv;
  @BindView(R.id.act_lease_detail_explainDesTv)
  TextView explainDesTv;
  @BindView(R.id.act_lease_detail_parkingTimeDesTv)
  TextView parkingTimeDesTv;
  @BindView(R.id.act_lease_detail_validityTimeDesTv)
  TextView validityTimeDesTv;
  @BindView(R.id.act_lease_detail_moneyDesTv)
  TextView moneyDesTv;
  @BindView(R.id.act_lease_detail_nameDesTv)
  TextView nameDesTv;
  @BindView(R.id.act_lease_detail_idNumberDesTv)
  TextView idNumberDesTv;
  @BindView(R.id.act_lease_detail_statusTv)
  TextView statusTv;
  @BindView(R.id.act_lease_detail_cardIdTv)
  TextView cardIdTv;
  @BindView(R.id.act_lease_detail_parkingNameTv)
  TextView parkingNameTv;
  @BindView(R.id.act_lease_detail_explainTv)
  TextView explainTv;
  @BindView(R.id.act_lease_detail_parkingTimeTv)
  TextView parkingTimeTv;
  @BindView(R.id.act_lease_detail_validityTimeTv)
  TextView validityTimeTv;
  @BindView(R.id.act_lease_detail_moneyTv)
  TextView moneyTv;
  @BindView(R.id.act_lease_detail_nameTv)
  TextView nameTv;
  @BindView(R.id.act_lease_detail_idNumberTv)
  TextView idNumberTv;
  @BindView(R.id.act_lease_detail_carNumberContainer)
  LinearLayout carNumberContainer;
  @BindView(R.id.act_lease_detail_cardIdLayout)
  LinearLayout cardIdLayout;
  @BindView(R.id.act_lease_detail_img1Iv)
  ImageView img1Iv;
  @BindView(R.id.act_lease_detail_img2Iv)
  ImageView img2Iv;

  /**
   * Read from the intent in initArgs and sent as a request parameter. It is null if the screen was
   * started without the extra.
   */
  private String monthlyCardId;

  /**
   * Every label whose colour follows the card status. initView adds the sixteen fixed labels, and
   * each refreshView adds the four labels it creates for each car entry.
   */
  private List<TextView> textViewList = new ArrayList<>();

  /**
   * The extra key must match the one initArgs reads, or monthlyCardId stays null.
   */
  public static Intent newIntent(Context context, String monthlyCardId) {
    Intent intent = new Intent(context, LeaseDetailActivity.class);
    intent.putExtra("monthlyCardId", monthlyCardId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lease_detail);
    // Binding must come before initView, because initView dereferences the bound fields.
    ButterKnife.bind(this);
    initArgs();
    initView();
    // getData runs last because it needs monthlyCardId from initArgs. Its reply reaches
    // refreshView, which needs textViewList filled by initView.
    getData();
  }

  @Override
  public void initArgs() {
    super.initArgs();
    monthlyCardId = getIntent().getStringExtra("monthlyCardId");
  }

  @Override
  public void initView() {
    super.initView();
    initTitle(true, "包月车详情");
    refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    // Pull-to-refresh calls this activity's onRefresh, which reloads the data.
    refreshLayout.setOnRefreshListener(this);

    textViewList.add(cardIdDesTv);
    textViewList.add(parkingNameDesTv);
    textViewList.add(explainDesTv);
    textViewList.add(parkingTimeDesTv);
    textViewList.add(validityTimeDesTv);
    textViewList.add(moneyDesTv);
    textViewList.add(nameDesTv);
    textViewList.add(idNumberDesTv);
    textViewList.add(cardIdTv);
    textViewList.add(parkingNameTv);
    textViewList.add(explainTv);
    textViewList.add(parkingTimeTv);
    textViewList.add(validityTimeTv);
    textViewList.add(moneyTv);
    textViewList.add(nameTv);
    textViewList.add(idNumberTv);
  }

  /**
   * Starts the loading animation and issues an asynchronous GET. Both callbacks stop the animation
   * and the refresh spinner before anything else, so neither stays on after a failure.
   */
  private void getData() {
    startAnimation();
    RequestParams params = new RequestParams();
    params.put("token", spUtil.getToken());
    params.put("monthlyCardId", monthlyCardId);

    OkHttpClientManager.getAsyn(params, "services/web/appMonthlyCardResource/appGetMonthlyCardDetail", new OkHttpClientManager.ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {
        stopAnimation();
        refreshLayout.setRefreshing(false);
        showToast("网络请求失败");
      }

      @Override
      public void onResponse(String result, String message, String content) {
        stopAnimation();
        refreshLayout.setRefreshing(false);
        // The content is parsed before the result is checked. It is only used when the result
        // equals "SUCCESS"; otherwise the server's message is shown.
        LeaseDetailBean leaseDetailBean = GsonUtil.jsonToClass(content, LeaseDetailBean.class);
        if ("SUCCESS".equals(result)) {
          refreshView(leaseDetailBean);
        } else {
          showToast(message);
        }
      }
    });
  }

  /**
   * A null bean leaves the screen unchanged. A non-null bean must carry a monthly card with its
   * parking, rent card and entity set, since these are dereferenced without checks.
   */
  private void refreshView(LeaseDetailBean bean) {
    if (bean != null) {
      // The failure panel appears only for a failed audit and shows the review time and the
      // reviewer's reason.
      if (LeaseBean.STATUS_AUDIT_FAILURE.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        failLayout.setVisibility(View.VISIBLE);
        failTimeTv.setText(bean.getMonthlyCard().getReviewTime());
        failDesTv.setText("抱歉，您的申请未通过，失败原因是：" + bean.getMonthlyCard().getReviewedIdea() + "，您的退款年将在3个工作日内退回您的支付账户。");
      } else {
        failLayout.setVisibility(View.GONE);
      }

      // The card-id row is shown only when the status is audit-passed or in-effect, and hidden for
      // every other status.
      if (LeaseBean.STATUS_AUDIT_THROUGH.equals(bean.getMonthlyCard().getMonthCardStatus()) || LeaseBean.STATUS_IN_EFFECT.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        cardIdLayout.setVisibility(View.VISIBLE);
      } else {
        cardIdLayout.setVisibility(View.GONE);
      }

      // An unmatched status leaves statusTv's earlier text and colour in place. Overdue and
      // invalid cards share the same label and red colour.
      if (LeaseBean.STATUS_IN_REVIEW.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("审核中");
        statusTv.setTextColor(getResources().getColor(R.color.orange));

      } else if (LeaseBean.STATUS_AUDIT_FAILURE.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("审核失败");
        statusTv.setTextColor(getResources().getColor(R.color.red));

      } else if (LeaseBean.STATUS_AUDIT_THROUGH.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("审核通过");
        statusTv.setTextColor(getResources().getColor(R.color.green));

      } else if (LeaseBean.STATUS_WAIT_PAY.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("待支付");
        statusTv.setTextColor(getResources().getColor(R.color.orange));

      } else if (LeaseBean.STATUS_PAY_YET.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("已支付");
        statusTv.setTextColor(getResources().getColor(R.color.green));

      } else if (LeaseBean.STATUS_IN_EFFECT.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("生效中");
        statusTv.setTextColor(getResources().getColor(R.color.green));

      } else if (LeaseBean.STATUS_OUT_TIME_PAY.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("已过期");
        statusTv.setTextColor(getResources().getColor(R.color.red));

      } else if (LeaseBean.STATUS_INVALID.equals(bean.getMonthlyCard().getMonthCardStatus())) {
        statusTv.setText("已过期");
        statusTv.setTextColor(getResources().getColor(R.color.red));
      }

      cardIdTv.setText(bean.getMonthlyCard().getMonthCode());
      parkingNameTv.setText(bean.getMonthlyCard().getParking().getParkingName());
      explainTv.setText(bean.getMonthlyCard().getStayRentCard().getRentCardName());
      parkingTimeTv.setText(bean.getMonthlyCard().getStayRentCard().getRentCardExplain());

      // Show only the date part (first 10 characters) of start and end times; a missing one stays blank
      StringBuilder validityTimeSb = new StringBuilder();
      String staTime = bean.getMonthlyCard().getEffectiveStaTime();
      // A 19-character timestamp is cut to its first 10 characters, while an 8-character one is
      // shown whole. A null or empty start or end becomes blank, so the text can read " 至 " with
      // nothing around it.
      if (!TextUtils.isEmpty(staTime) && staTime.length() >= 10) {
        validityTimeSb.append(staTime.substring(0, 10));
      } else {
        validityTimeSb.append(staTime == null ? "" : staTime);
      }
      validityTimeSb.append(" 至 ");
      String endTime = bean.getMonthlyCard().getEffectiveEndTime();
      if (!TextUtils.isEmpty(endTime) && endTime.length() >= 10) {
        validityTimeSb.append(endTime.substring(0, 10));
      } else {
        validityTimeSb.append(endTime == null ? "" : endTime);
      }
      validityTimeTv.setText(validityTimeSb.toString());

      moneyTv.setText(StringUtil.doubleFormat(bean.getMonthlyCard().getNetReceipts()) + "元");
      nameTv.setText(bean.getMonthlyCard().getCustomerName());
      idNumberTv.setText(bean.getMonthlyCard().getIdentityCard());

      // Clearing the container first means a refresh replaces the car rows instead of appending
      // duplicates.
      carNumberContainer.removeAllViews();
      List<LeaseDetailBean.MonthlyCardBean.MonthlyCardConEntitySetBean> entitySet = bean.getMonthlyCard().getMonthlyCardConEntitySet();

      // Each entry adds two rows built from the same item layout: its plate, then its phone. With
      // two entries the container gets four rows, numbered from 1.
      for (int i = 0; i < entitySet.size(); i++) {
        LeaseDetailBean.MonthlyCardBean.MonthlyCardConEntitySetBean setBean = entitySet.get(i);
        View plateView = View.inflate(this, R.layout.item_lease_detail_phone, null);
        TextView plateDesTv = plateView.findViewById(R.id.act_lease_detail_desTv);
        TextView plateTv = plateView.findViewById(R.id.act_lease_detail_Tv);
        plateDesTv.setText("车牌" + (i + 1));
        plateTv.setText(setBean.getPlate());
        carNumberContainer.addView(plateView);

        View phoneView = View.inflate(this, R.layout.item_lease_detail_phone, null);
        TextView phoneDesTv = phoneView.findViewById(R.id.act_lease_detail_desTv);
        TextView phoneTv = phoneView.findViewById(R.id.act_lease_detail_Tv);
        phoneDesTv.setText("车牌" + (i + 1) + "联系方式");
        phoneTv.setText(setBean.getPhone());
        carNumberContainer.addView(phoneView);

        // These generated labels are added so that the status colouring below also reaches them.
        textViewList.add(plateDesTv);
        textViewList.add(plateTv);
        textViewList.add(phoneDesTv);
        textViewList.add(phoneTv);
      }

      // At most the first two gallery images are shown. With only one image, img2Iv keeps whatever
      // it showed before.
      if (bean.getGalleryEntityList() != null) {
        List<LeaseDetailBean.GalleryEntityListBean> list = bean.getGalleryEntityList();
        if (!list.isEmpty()) {
          // Image paths from the server are relative and are prefixed with the client's base URL.
          displayImg(OkHttpClientManager.BASE_URL + list.get(0).getImgUrl(), img1Iv);
          if (list.size() > 1) {
            displayImg(OkHttpClientManager.BASE_URL + list.get(1).getImgUrl(), img2Iv);
          }
        }
      }

      // Grey out the details for failed, overdue or invalid cards
      for (TextView textView : textViewList) {
        // Failed, overdue and invalid cards get the black_aa colour on every listed label; all
        // other statuses use black_66.
        if (LeaseBean.STATUS_AUDIT_FAILURE.equals(bean.getMonthlyCard().getMonthCardStatus())
                || LeaseBean.STATUS_OUT_TIME_PAY.equals(bean.getMonthlyCard().getMonthCardStatus())
                || LeaseBean.STATUS_INVALID.equals(bean.getMonthlyCard().getMonthCardStatus())) {
          textView.setTextColor(getResources().getColor(R.color.black_aa));
        } else {
          textView.setTextColor(getResources().getColor(R.color.black_66));
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the title bar's back button is handled, and it closes the screen.
    switch (v.getId()) {
      case R.id.title_view_back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    getData();
  }
}
