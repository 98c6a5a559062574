/*
 * Feeds a RecyclerView of picked images followed by one add cell, which is dropped once maxImages
 * images are held. Images come in through setImages and leave through removeImage, each of which
 * redraws the whole list. Taps reach the ItemClickListener as onAddClick from the add cell, and as
 * onDeleteClick with the image's position from a delete button. Each bind subscribes to clicks
 * through RxBinding, throttled to one per second, and the subscriptions stay in a
 * CompositeDisposable until the adapter leaves its RecyclerView.
 */
package com.selsanor.onlineedu.widget.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.model.Image;
import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 反馈适配器
 */
public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the click subscription of each bound holder. A rebind replaces the holder's own, and
     * all are cleared in onDetachedFromRecyclerView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Most images shown; at this count the add cell disappears.
     */
    private int maxImages = 3;
    private ItemClickListener itemClickListener;

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * The position indexes images; one outside the list makes ArrayList throw. A full redraw is
     * needed because the positions captured by delete handlers shift.
     */
    public void removeImage(int position) {
        images.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show here.
     */
    public void setImages(List<Image> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 2 images give 3 rows, the last being the add cell; 3 images give 3 rows and no
        // add cell.
        if (images.size() < maxImages) {
            return images.size() + 1;
        }
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is an image and type 2 the add cell, which sits at position images.size(); an
        // empty list shows only the add cell.
        if (images.size() == 0) {
            return 2;
        } else if (position < images.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A rebound holder first drops the subscription of its last bind, kept in its view's tag;
        // disposing it later would clear the click listener the new one sets.
        if (holder.itemView.getTag() instanceof Disposable) {
            disposables.remove((Disposable) holder.itemView.getTag());
        }
        Disposable subscribe;
        if (holder instanceof ADDImageViewHolder) {
            ADDImageViewHolder viewHolder = (ADDImageViewHolder) holder;
            // throttleFirst lets the first tap through and drops any others for the next second,
            // so a quick double tap calls onAddClick once.
            subscribe = RxView.clicks(viewHolder.addLayout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (itemClickListener != null) {
                                itemClickListener.onAddClick();
                            }
                        }
                    });
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Glide loads the image from its path, center-cropped to the cell.
            Glide.with(holder.itemView.getContext())
                    .load(images.get(position).getPath())
                    .centerCrop()
                    .into(imageViewHolder.imageView);
            subscribe = RxView.clicks(imageViewHolder.deleteButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (itemClickListener != null) {
                                // The position is fixed at bind time; it stays right only because
                                // every list change redraws all rows.
                                itemClickListener.onDeleteClick(position);
                            }
                        }
                    });
        } else {
            return;
        }

        // Kept on the view so the next bind of this holder can find this subscription and drop it.
        holder.itemView.setTag(subscribe);
        disposables.add(subscribe);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 builds the add cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feedback_image_item, parent, false);
            return new ImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feedback_add_item, parent, false);
            return new ADDImageViewHolder(view);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (disposables != null) {
            // clear disposes every subscription but leaves the container usable if the adapter is
            // attached again.
            disposables.clear();
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private Button deleteButton;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_feedback_image);
            deleteButton = itemView.findViewById(R.id.btn_delete_feedback_image);
        }
    }

    public static class ADDImageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout addLayout;

        public ADDImageViewHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.rl_add_layout);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callbacks for the two kinds of tap; with no listener set, taps do nothing.
     */
    public interface ItemClickListener {
        void onDeleteClick(int position);

        void onAddClick();
    }
}
