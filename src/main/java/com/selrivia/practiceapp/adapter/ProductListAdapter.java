/*
 * Lists products from a JSON array as clickable cards with a thumbnail and a name, and hands the
 * tapped product back to the hosting screen. Binding writes the product's JSON text into the
 * card's tag. The holder's click listener reads that tag and passes it to
 * Activity_ProductSelection.openProduct, so the context given to the constructor has to be that
 * activity for taps to do anything. Images come from Picasso when a thumbnail URL is present and
 * from bundled drawables otherwise.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_ProductSelection;
import com.selrivia.practiceapp.ui.RoundishImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    JSONArray mProductList ;

    public ProductListAdapter(JSONArray productList, Context context) {
        this.mProductList = productList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.activity_product_item, parent, false);
        // Every row uses this one holder type, so the cast to MCQViewHolder in onBindViewHolder
        // always holds.
        viewHolder = new MCQViewHolder(v);
        return viewHolder;
      }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        configureMCQViewHolder((MCQViewHolder) holder, position);
     }

    @Override
    public int getItemCount() {
        return mProductList.length();
    }

    private void configureMCQViewHolder(MCQViewHolder mqVH, int position) {
        if (mProductList!=null && mProductList.length()>0){
            try{
                JSONObject jsonObject = mProductList.getJSONObject(position);
                Picasso.with(mContext).setLoggingEnabled(true);
                String thumbnail = jsonObject.getString("thumbnail");
                // With no thumbnail, product_id 1 gets product1 and every other id gets product2.
                if (thumbnail==null || thumbnail.equalsIgnoreCase("")){
                    if ((jsonObject.getInt("product_id"))==1)
                        mqVH.mProductImage.setImageResource(R.drawable.product1);
                    else
                        mqVH.mProductImage.setImageResource(R.drawable.product2);
                } else {
                    // Loads asynchronously. On a load failure the callback falls back to product2;
                    // on success Picasso's image stays in place.
                    Picasso.with(mContext).load(thumbnail).into(mqVH.mProductImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            System.out.println("ddsdsd");
                        }

                        @Override
                        public void onError() {
                            mqVH.mProductImage.setImageResource(R.drawable.product2);
                        }
                    });
                }

                mqVH.mProductName.setText(jsonObject.getString("product_name"));
                // The tag carries the whole product object as a JSON string for onClick to pass
                // on.
                mqVH.mProduct.setTag(jsonObject.toString());
            }catch (Exception e){
                mqVH.mProductName.setText("");
                mqVH.mProduct.setTag(null);
                System.out.println("error msg"+e.getMessage());
            }
        }
    }



    public class MCQViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundishImageView mProductImage;
        TextView mProductName;
        ConstraintLayout mProduct;
       MCQViewHolder(View v) {
            super(v);
            mProductImage = v.findViewById(R.id.productImage);
            mProductName = v.findViewById(R.id.product_name);
            mProduct=v.findViewById(R.id.product_parent);
            mProduct.setOnClickListener(this);
       }

        @Override
        public void onClick(View view) {
            // A null tag, or a context that is not Activity_ProductSelection, throws here and is
            // caught, so the tap does nothing beyond the printed message.
            try{
                ((Activity_ProductSelection)mContext).openProduct(view.getTag().toString());
            }catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
    }
}
