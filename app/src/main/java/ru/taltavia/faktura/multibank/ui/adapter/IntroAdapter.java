/*
 * Shows intro pages in a RecyclerView. Each IntroScreen holds a drawable id and a string id, and
 * each page is bound into its own inflated IntroScreenBinding. The text goes through
 * UtilsKt.getStringFromRemote with the string id rather than being set directly. IntroScreen is
 * Parcelable, so a list of pages can travel in a Bundle as two ints per page written and read in
 * the same order.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.databinding.IntroScreenBinding;
import ru.taltavia.faktura.multibank.util.UtilsKt;

/**
 * The pages of an intro: a picture and a text each.
 */
public class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<IntroScreen> screens;

    public IntroAdapter(Context context, List<IntroScreen> screens) {
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null list is kept by reference, so later changes the caller makes to it are seen by
        // this adapter.
        this.screens = screens == null ? new ArrayList<>() : screens;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to its parent itself.
        return new ViewHolder(IntroScreenBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IntroScreen screen = screens.get(position);
        holder.binding.image.setImageResource(screen.image);
        holder.binding.text.setText(UtilsKt.getStringFromRemote(screen.text));
    }

    @Override
    public int getItemCount() {
        return screens.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final IntroScreenBinding binding;

        ViewHolder(IntroScreenBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class IntroScreen implements Parcelable {
        @DrawableRes
        private final int image;
        @StringRes
        private final int text;

        public IntroScreen(@DrawableRes int image, @StringRes int text) {
            this.image = image;
            this.text = text;
        }

        /**
         * Reads image and then text, the order writeToParcel writes them; changing the order on
         * either side alone would swap the two ids.
         */
        protected IntroScreen(Parcel in) {
            image = in.readInt();
            text = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(image);
            dest.writeInt(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<IntroScreen> CREATOR = new Creator<IntroScreen>() {
            @Override
            public IntroScreen createFromParcel(Parcel in) {
                return new IntroScreen(in);
            }

            @Override
            public IntroScreen[] newArray(int size) {
                return new IntroScreen[size];
            }
        };
    }
}
