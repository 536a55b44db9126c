/*
 * Shows face photos in which a null entry stands for the add-photo placeholder. Every row uses one
 * layout: bind loads the photo through Glide, or shows the add icon for the placeholder. A tap on
 * the placeholder calls onAddPhotoClick. The delete icon removes its photo, then appends a new
 * placeholder when between one and four entries remain and the last one is a photo. readOnly hides
 * every delete icon.
 */
package com.dalsazo.proprietor.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.adapter.recycler.BaseListAdapter;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.entity.FaceBean;

public class PhotoAdapter extends BaseListAdapter<FaceBean>{
    private PhotoClickListener listener;
    /**
     * When true, bind hides the delete icon on every row, placeholder or photo. A change takes
     * effect only when rows are rebound.
     */
    private boolean readOnly;
    private Activity activity;

    public PhotoAdapter(PhotoClickListener listener, boolean readOnly, Activity activity) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    public void setReadOnly(boolean flag){
        readOnly = flag;
    }

    public interface PhotoClickListener{
        void onAddPhotoClick();
    }

    @Override
    protected int getItemType(int position) {
        return R.layout.item_take_photo;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent,viewType);
    }

    public PhotoHolder createPhotoHolder(ViewGroup parent, int viewType){
        View view = getInflater().inflate(viewType,parent,false);
        return new PhotoHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This skips any view-type check, so every row becomes a PhotoHolder whatever type is
        // requested.
        return createPhotoHolder(parent,viewType);
    }

    class PhotoHolder extends ItemViewHolder implements View.OnClickListener{
        private ImageView photoView;
        private ImageView deleteView;
        PhotoHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete);
            // Both views share this holder's onClick, which tells them apart by view id.
            photoView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            FaceBean face = getItem(position);
            // a null item is the "add photo" placeholder
            if (face == null){
                deleteView.setVisibility(View.GONE);
                photoView.setImageResource(R.mipmap.ic_add_photo);
                // The placeholder's image is clickable and loaded photos are not, so only the
                // placeholder's image reaches onAddPhotoClick.
                photoView.setClickable(true);
            }else {
                deleteView.setVisibility(View.VISIBLE);
                photoView.setClickable(false);
                Glide.with(getActivity()).load(face.getFaceImage()).into(photoView);
            }
            // This check comes after both branches, so it overrides the delete icon that a photo
            // would otherwise show.
            if (readOnly){
                deleteView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_photo:
                    listener.onAddPhotoClick();
                    break;
                case R.id.iv_delete:
                    // The position is read from the holder at tap time, so the entry removed is
                    // the one currently shown in the tapped row.
                    PhotoAdapter.this.removeItem(getLayoutPosition());
                    PhotoAdapter.this.notifyItemRemoved(getLayoutPosition());
                    Log.e("gyTest","size = "+getSize());
                    // restore the "add photo" placeholder at the end when it is missing
                    if (getSize() < 5 && getSize() > 0 &&
                            PhotoAdapter.this.getItem(getSize()-1) != null){
                        // For example, with five photos and no placeholder, deleting one leaves
                        // size 4 ending in a photo, so a null is appended and announced as
                        // inserted at index 4.
                        PhotoAdapter.this.addItem(null);
                        PhotoAdapter.this.notifyItemInserted(getSize()-1);
                    }
            }

        }
    }
}
