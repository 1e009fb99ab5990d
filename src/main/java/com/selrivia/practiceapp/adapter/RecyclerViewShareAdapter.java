package com.selrivia.practiceapp.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.List;

/**
 * Adapter for the share dialog list. Row 0 is the header text. Rows 1 to 5 each start one share
 * target, and a tap on any target closes the dialog.
 */
public class RecyclerViewShareAdapter extends RecyclerView.Adapter<RecyclerViewShareAdapter.ShareLinkViewHolder>{

    private List <String> mShareList;
    private AlertDialog mShareDialog;
    private BaseUI mContext;
    private final AppUtility mAUtility;

    /**
     *  This Constructor is used for loading data into shareList dialog
     * @param context get the instance of Context
     * @param list "SHARE ON"-user have to pass this name along as header name shown in share dialog
     * @param logger pass the instance of app logger
     * @param dialog instance of AlertDilaog created prior to this class, getting the dialog instance here to handled
     *               for dismiss event on click of any item in dilog
     */
    public RecyclerViewShareAdapter( BaseUI context, List <String> list, LLogger logger, AlertDialog dialog) {

        mContext = context;
        mShareList = list;
        mAUtility = new AppUtility(context,logger);
        mShareDialog = dialog;
    }
    
    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows instead of failing.
        if(mShareList != null && mShareList.size()>0){
            return mShareList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ShareLinkViewHolder holder, int position) {

        // Row 0 is the header, so it is made non-clickable and drawn smaller in grey. Other rows
        // set clickable, size and colour again because holders are reused between header and item
        // rows.
        if(position==0) {
            holder.shareTextView.setClickable(false);
            holder.shareTextView.setTextSize(16);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.Grey));
        } else {
            holder.shareTextView.setClickable(true);
            holder.shareTextView.setTextSize(18);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.blue));

        }

        holder.shareTextView.setText(mShareList.get(position));
        holder.shareTextView.setTag(position); // saving position as tag to identify for onClick Event [for SHARE_Via]
    }

    @Override
    public ShareLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_dialog_item,parent,false);
        return new ShareLinkViewHolder(itemView);
    }


    public class ShareLinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView shareTextView; // this used for list items in share list dialog

        ShareLinkViewHolder(View itemView) {
            super(itemView);
            shareTextView = (TextView) itemView.findViewById(R.id.sharetextview);
            shareTextView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder is the adapter position, so the cases depend on the
            // order of the list passed in: index 1 is the first share target and index 5 the last.
            int position = (int) v.getTag();

            // Positions outside 1 to 5 start no share but still close the dialog below.
            switch (position) {

                case 1:
                    mAUtility.shareViaFb(mContext.getString(R.string.APPNAME)+"\n "+ AppConfig.SHARE_APP_URL);
                    break;
                case 2:
                    mAUtility.shareViaGPlus(mContext.getString(R.string.APPNAME),AppConfig.SHARE_APP_URL);
                    break;
                case 3:
                    mAUtility.shareViaGmail(mContext.getString(R.string.APPNAME),AppConfig.SHARE_APP_URL);
                    break;

                case 4:
                    mAUtility.shareViaTwitter(mContext.getString(R.string.APPNAME),AppConfig.SHARE_APP_URL);
                    break;
                case 5:
                    mAUtility.shareViaWhatsapp(0, mContext.getString(R.string.APPNAME)+"\n"+AppConfig.SHARE_APP_URL,null);
                    break;

            }

            // The dialog is optional. When none was passed, a tap only starts the share.
            if(mShareDialog!=null){
                mShareDialog.dismiss();
            }
        }
    }
}
