/*
 * Backs the "my drug box" list. Each row shows a drug image, name, specification, manufacturer and
 * the sending assistant. Display options with a default drug placeholder are built once in the
 * constructor and reused for every image load. Rows are recycled with a ViewHolder stored in the
 * view's tag, so views are looked up only when a row is first inflated. The adapter reads the
 * caller's list directly, so after the list changes the caller must redraw for the rows to update.
 */
package com.melnovik.cimd.ui.medicine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicine.beans.response.DoctrDrugBoxResBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description：我的药箱列表适配器：药品图片、名称、规格、厂家、发送的助手
 */
public class DrugBoxAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<DoctrDrugBoxResBean.ResultJsonBean.DataBean> items;

    private DisplayImageOptions imageOptions;

    public DrugBoxAdapter(Context context, List<DoctrDrugBoxResBean.ResultJsonBean.DataBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Built once with the placeholder drawable, so every row shares the same loading and
        // fallback image settings.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.s260_yaopin_morentupian);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, while getItem and getView assume a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows look up their child views once and store them in the tag. The else branch
        // depends on every recycled row having been set up here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_drug_box, parent, false);
            holder = new ViewHolder();
            holder.drugIcon = (ImageView) convertView.findViewById(R.id.iv_drug_box_icon);
            holder.drugName = (TextView) convertView.findViewById(R.id.tv_drug_box_name);
            holder.specification = (TextView) convertView.findViewById(R.id.tv_drug_box_specifications);
            holder.manufacturer = (TextView) convertView.findViewById(R.id.tv_drug_box_manufactor);
            holder.assistant = (TextView) convertView.findViewById(R.id.tv_drug_box_assistant);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoctrDrugBoxResBean.ResultJsonBean.DataBean bean = items.get(position);
        // 商品名优先，无商品名时显示通用名
        holder.drugName.setText(StringUtil.isEmpty(bean.getTradeName()) ? bean.getGeneralName() : bean.getTradeName());
        // Labels are joined with plain string concatenation, so a null field is shown as the text
        // null after its label.
        holder.specification.setText("规格:  " + bean.getPreparationSpecifications());
        holder.manufacturer.setText("厂家:  " + bean.getManufacturer());
        holder.assistant.setText("助手:  " + bean.getAssistantName());
        // ImageLoader loads the image URL into the reused ImageView. Passing the same view lets it
        // replace any image still pending from the row's earlier item.
        ImageLoader.getInstance().displayImage(bean.getMedImg1(), holder.drugIcon, imageOptions);
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter. It caches the five child views of one row.
     */
    static class ViewHolder {
        ImageView drugIcon;
        TextView drugName;
        TextView specification;
        TextView manufacturer;
        TextView assistant;
    }
}
