/*
 * Lists addresses in a RecyclerView for the location search screen and switches between a pick
 * mode and a delete mode. In pick mode a tap saves the address to preferences and the weather
 * pager if no saved address has the same formatted text, then closes search and moves the pager to
 * that address. In delete mode each row shows a delete icon that confirms through a dialog, then
 * removes the address from the list, the pager and storage at one shared position. It registers
 * with the MainActivity singleton to learn whether the list shows search results and whether
 * delete mode is on.
 */
package com.belvorix.weatherforcastingpro2017.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvorix.weatherforcastingpro2017.MainActivity;
import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.database.Preference;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.ItemClickListener;
import com.belvorix.weatherforcastingpro2017.weather.ListenerSearch;

import java.util.ArrayList;

public class AdapterSearchLocation extends RecyclerView.Adapter<AdapterSearchLocation.ViewHolder>
        implements ListenerSearch {

    private boolean isOnTouchSearch;
    private ArrayList<Address> arrAddress;
    private Activity mContext;
    /**
     * Fetched once when the adapter is built, so the MainActivity instance must already exist at
     * that point.
     */
    private MainActivity mainActivity = MainActivity.getIntances();
    private boolean isSearch;

    public AdapterSearchLocation(Activity mContext, ArrayList<Address> arrAddress) {
        this.mContext = mContext;
        this.arrAddress = arrAddress;
        mainActivity.addSearchListener(this);
    }


    //-------------------------------data Location -----------------------
    public void upDateDataLocation(ArrayList<Address> arrAddress) {
        this.arrAddress = arrAddress;
        notifyDataSetChanged();
    }

    @Override
    public void searchLocation(boolean isSearch) {
        this.isSearch = isSearch;
    }

    //-------------------------------- onClick Search and delete-----------
    @Override
    public void onTouchSeach(boolean isTouch) {
        // Rebinding every row shows or hides all delete icons at once and switches taps between
        // picking an address and being ignored.
        isOnTouchSearch = isTouch;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvInfoLocation;
        private ItemClickListener clickListener;
        private ImageView ivDelete;
        /*----------------------------------------Item click on item show weather----------------------------------------*/

        public ViewHolder(View view) {
            super(view);
            tvInfoLocation = view.findViewById(R.id.tvInfoLocation);
            ivDelete = view.findViewById(R.id.ivDelete);
            view.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so a row shifted by earlier removals still
            // reports its current index.
            clickListener.onClick(v, getPosition(), false);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvInfoLocation.setText(arrAddress.get(position).getFormatted_address());
        if (isOnTouchSearch) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                if (!isOnTouchSearch) {
                    int addressIndex = -1;
                    if (Preference.getAndress(mContext) != null) {
                        // Matching is by case-insensitive formatted address and requires the saved
                        // entry to have one; the first match wins and stops the loop.
                        for (int i = 0; i < Preference.getAndress(mContext).size(); i++) {
                            Address tempAddress = Preference.getAndress(mContext).get(i);
                            boolean isFormatted = tempAddress.getFormatted_address() != null;
                            if (arrAddress.get(position).getFormatted_address().equalsIgnoreCase(tempAddress.getFormatted_address()) & isFormatted) {
                                addressIndex = i;
                                break;
                            }
                        }
                        if (addressIndex == -1) {
                            Preference.addDataBase(mContext, arrAddress.get(position));
                            mainActivity.updateViewPager(arrAddress.get(position));
                        }
                    } else {
                        Preference.addDataBase(mContext, arrAddress.get(position));
                        mainActivity.updateViewPager(arrAddress.get(position));
                    }
                    mainActivity.setOnDeleteListerner(false);
                    mainActivity.onBack();
                    mainActivity.defaultTextEditSearch();
                    if (isSearch) {
                        if (addressIndex == -1) {
                            // Pager pages run one ahead of the saved-address index. With three
                            // saved addresses and a new one appended, the size is four, which is
                            // the new page; an existing match at index 1 goes to page 2.
                            mainActivity.setCurrentPosition(Preference.getAndress(mContext).size());
                        } else {
                            mainActivity.setCurrentPosition(addressIndex + 1);
                        }
                    } else {
                        // Outside search the tapped row index is used directly, shifted by one to
                        // line up with the pager pages.
                        mainActivity.setCurrentPosition(position + 1);
                    }
                    Utils.showOrHideKeyboard(mContext, false);
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is allowed when the location check passes with a network connection, or
                // when more than one address remains; otherwise the last address is kept and a
                // message is shown.
                if (mainActivity.isCheckLocation() && Utils.isNetworkConnected(mContext)) {
                    showDialog(position);
                } else if (arrAddress.size() > 1) {
                    showDialog(position);
                } else
                    Toast.makeText(mContext, R.string.msg_delete_address, Toast.LENGTH_LONG).show();
            }
        });

    }


    private void showDialog(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.dialog_delete_address);
        alertDialog.setMessage(R.string.dialog_msg_delete_address);
        alertDialog.setPositiveButton(R.string.dialog_button_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                removeItem(position);
                mainActivity.goneIconEditSearch(arrAddress);
            }
        });
        // The cancel handler is empty, so this button only closes the dialog.
        alertDialog.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }


    @Override
    public int getItemCount() {
        return arrAddress.size();
    }

    public void removeItem(int position) {
        // The same position indexes the list, the pager and the stored addresses, so all three
        // must stay in the same order.
        arrAddress.remove(position);
        mainActivity.removeItemViewPager(position, true);
        Preference.removeDataBase(mContext, position);
        notifyItemRemoved(position);
        // Rebinding every row after the removed one refreshes the positions captured by their
        // delete listeners.
        notifyItemRangeChanged(position, arrAddress.size());
    }
}
