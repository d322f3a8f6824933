/*
 * Lists wallet entries as RecyclerView rows. Each row shows a ¥ sign, the order fee formatted by
 * StringUtil, the card type and the description, and the amount is set in a DIN Condensed font
 * loaded from the app's assets. The list is fixed at construction, and the Context needed for the
 * assets is captured when rows are created.
 */
package app.goods;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder>
{
    /**
     * Never null: the constructor swaps a null argument for an empty list, and the field is not
     * assigned anywhere else, so getItemCount can call size directly.
     */
    private List<MyWalletBean> wallets;
    private Context context;


    public WalletAdapter(List<MyWalletBean> wallets)
    {
        if (wallets == null)
        {
            this.wallets = new ArrayList<>();
        }
        else
            this.wallets = wallets;
    }

    @Override
    public void onBindViewHolder(WalletViewHolder walletViewHolder, int position)
    {
        if (wallets != null)
        {
            MyWalletBean bean = wallets.get(position);
            // A null element leaves a recycled row showing the values from its previous binding.
            if (bean != null)
            {
                walletViewHolder.currencyView.setText("￥");
                // The fee goes to StringUtil.formatNumber with the pattern "###.##".
                walletViewHolder.amountView.setText(StringUtil.formatNumber(bean.getOrderFee(), "###.##"));
                walletViewHolder.cardTypeView.setText(bean.getCardType());
                walletViewHolder.descriptionView.setText(bean.getDescription());
                // The typeface is loaded from the asset file on every bind, and createFromAsset
                // throws if the file is missing from assets/fonts.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                walletViewHolder.amountView.setTypeface(typeface);
                // Each bind sets a new listener, replacing the one left on a recycled row.
                walletViewHolder.itemLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // no click listener is set, so a click does nothing
                    }
                });
            }
        }
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Kept so that onBindViewHolder can reach the asset manager.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet, viewGroup, false);
        return new WalletViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return wallets.size();
    }

    class WalletViewHolder extends RecyclerView.ViewHolder
    {
        public TextView amountView;
        public TextView cardTypeView;
        public TextView descriptionView;

        /**
         * Private, but the outer adapter can still read it because the holder is an inner class.
         */
        private final TextView currencyView;

        RelativeLayout itemLayout;
        public WalletViewHolder(View view)
        {
            super(view);
            amountView = view.findViewById(R.id.tv_money);
            cardTypeView = view.findViewById(R.id.tv_card_type);
            descriptionView = view.findViewById(R.id.tv_card_describe);
            currencyView = view.findViewById(R.id.tv_currency);
            itemLayout = view.findViewById(R.id.item_layout);
        }
    }

    public interface WalletClickListener
    {

    }
}
