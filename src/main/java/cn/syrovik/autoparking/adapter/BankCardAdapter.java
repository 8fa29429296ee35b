/*
 * Binds bank-card rows. The card number goes through StringUtil.getHideNumber and the bank name is
 * shown as given. An account status of exactly "activated" picks one label and background; every
 * other value, null included, picks the other. Taps on the card body and on the delete view both
 * go to one optional IUpdateBankCardListener. The body reports the whole bean, while the delete
 * view reports only the account id. The delete view is visible only while the bean's isShow flag
 * is set.
 */
package cn.syrovik.autoparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.BankCardBean;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.List;

public class BankCardAdapter extends CommonAdapter<BankCardBean> {
    private IUpdateBankCardListener updateBankCardListener;

    public BankCardAdapter(Context context, List<BankCardBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final BankCardBean bean) {
        TextView cardNumberTv = (TextView) viewHolder.getView(R.id.item_my_bankcard_cardNumberTv);
        TextView bankNameTv = (TextView) viewHolder.getView(R.id.item_my_bankcard_bankNameTv);
        LinearLayout bgLayout = (LinearLayout) viewHolder.getView(R.id.item_my_bankcard_layout);
        TextView statusTv = (TextView) viewHolder.getView(R.id.item_my_bankcard_statusTv);

        cardNumberTv.setText(StringUtil.getHideNumber(bean.getBankNumber()));
        bankNameTv.setText(bean.getBelongBankName());

        // equals is called on the literal, so a null status falls into the else branch without
        // throwing.
        if ("activated".equals(bean.getAccountStatus())){
            statusTv.setText("已审核");
            bgLayout.setBackgroundResource(R.drawable.card_chuxu);
        }else {
            statusTv.setText("未审核");
            bgLayout.setBackgroundResource(R.drawable.card_xinyong);
        }

        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateBankCardListener != null){
                    updateBankCardListener.onClick(bean);
                }
            }
        });
        TextView deleteIv = (TextView) viewHolder.getView(R.id.item_my_bankcard_deleteIv);
        // Visibility is set on every bind, so changing isShow on the beans and binding again shows
        // or hides the delete control row by row.
        deleteIv.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateBankCardListener != null){
                    updateBankCardListener.onDelete(bean.getAccountId());
                }
            }
        });
    }

    public void setUpdateBankCardListener(IUpdateBankCardListener updateBankCardListener) {
        this.updateBankCardListener = updateBankCardListener;
    }

    public interface IUpdateBankCardListener{
        void onClick(BankCardBean bean);
        void onDelete(String accountId);
    }
}
