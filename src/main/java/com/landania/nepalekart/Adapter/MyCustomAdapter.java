/*
 * Fills a BaseAdapter-backed list from a list of transactions, showing each entry either as a
 * plain row or as a row that closes a day and also shows the day number, weekday, month and
 * amount. getItemViewType picks the row kind by comparing each entry's calendar day with the next
 * entry's day. getView uses that kind to choose which layout to inflate and which fields of the
 * shared ViewHolder to fill. getView splits each entry's date string into day, month, year and
 * time, gets the weekday through Calendar, and turns the month number into a name through
 * getMonthForInt.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.landania.nepalekart.Model.TransactionBO;
import com.landania.nepalekart.R;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class MyCustomAdapter extends BaseAdapter {

    /**
     * Entries in display order, held by reference. getItemViewType reads the entry after the
     * current one, so entries of one day must sit next to each other; a day split across
     * non-adjacent entries gets several separators.
     */
    private List<TransactionBO> transactionDetailsDTOList;
    Context context;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Row kinds are 0 and 1, so there are 2 kinds. BaseAdapter needs every value from
     * getItemViewType to be below getViewTypeCount.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

    private LayoutInflater mInflater;

    LinearLayoutManager layoutManager=null;


    /**
     * Caches a LayoutInflater from the context's system services, which getView uses to inflate
     * rows.
     */
    public MyCustomAdapter(Context context, List<TransactionBO> transactionDetailsDTOList) {
        this.context=context;
        this.transactionDetailsDTOList=transactionDetailsDTOList;
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A row becomes a separator when the next entry falls on a different calendar day, and the
     * last row ends its day too. The "yyyy-MM-dd" pattern parses only the leading date, so any
     * time after it is ignored and same-day entries compare equal.
     */
    @Override
    public int getItemViewType(int position) {
        // The last entry has no next entry to compare with, so it is always a separator. This also
        // keeps position + 1 in range below; with a single entry, position 0 is a separator.
        if (position == transactionDetailsDTOList.size() - 1) {
            return TYPE_SEPARATOR;
        }
        String dateNow = transactionDetailsDTOList.get(position).getDate();
        String dateNxt = transactionDetailsDTOList.get(position+1).getDate();
        Date dtNow = null;
        Date dtNxt = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dtNow = sdf.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            dtNxt = sdf.parse(dateNxt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both parsed Dates fall at midnight of their day, so compareTo gives 0 only for the same
        // day. The same day yields TYPE_ITEM, and any change of day yields TYPE_SEPARATOR.
        return dtNow.compareTo( dtNxt ) == 0 ? TYPE_ITEM : TYPE_SEPARATOR;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return transactionDetailsDTOList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the TransactionBO at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);
        String dateNow = transactionDetailsDTOList.get(position).getDate();
        String dateNxt = position + 1 < transactionDetailsDTOList.size() ? transactionDetailsDTOList.get(position+1).getDate() : null;

        // The date is split on a space into a date part and a time part, so it needs the form
        // yyyy-MM-dd, then a space, then the time. The time text is shown unchanged after "at".
        String[] separated = dateNow.split(" "); // date and time
        String geDateAdd = separated[0]; // Date
        String time = separated[1]; // Time

        String[] seprateDate = geDateAdd.split("-"); // yyyy-MM-dd
        String Year = seprateDate[0]; // Year
        String Month = seprateDate[1]; // Month
        String day = seprateDate[2]; // Day

        // Rebuilds the date as day/month/year and parses it with the matching pattern, giving the
        // Date from which Calendar reads the weekday.
        String dateAdd = String.format("%s/%s/%s", day, Month, Year);

        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy").parse(dateAdd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // if we want to get String day from this date like this.

        String dateDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.US).toUpperCase();//MONDAY

        ViewHolder holder = null;
        // A view is inflated only when none is offered for reuse. A reused view comes from rows of
        // the same type as this position, so the layout and holder fields set up here match that
        // type.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    view = mInflater.inflate(R.layout.transaction_row_same, null);
                    holder.tvMode = view.findViewById(R.id.tvMode);
                    holder.tvOperatorName = view.findViewById(R.id.tvOperatorName);
                    holder.tvDate = view.findViewById(R.id.tvDate);
                    break;
                case TYPE_SEPARATOR:
                    view = mInflater.inflate(R.layout.transaction_row, null);
                    holder.tvDateVal = view.findViewById(R.id.tvDateVal);
                    holder.tvDay = view.findViewById(R.id.tvDay);
                    holder.tvMonth = view.findViewById(R.id.tvMonth);
                    holder.tvStatus = view.findViewById(R.id.tvStatus);
                    holder.tvTransAmt = view.findViewById(R.id.tvTransAmt);
                    holder.tvMode = view.findViewById(R.id.tvMode);
                    holder.tvOperatorName = view.findViewById(R.id.tvOperatorName);
                    holder.tvDate = view.findViewById(R.id.tvDate);
                    break;
            }
            // The holder is stored as the view's tag, so a reused view skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view has the same type and is filled anew with this row's entry. The month
        // runs 1 to 12 and getMonthForInt counts from 0.
        switch (type) {
            case TYPE_ITEM:
                holder.tvMode.setText(transactionDetailsDTOList.get(position).getMode());
                holder.tvOperatorName.setText(transactionDetailsDTOList.get(position).getOperator()+" ("+transactionDetailsDTOList.get(position).getMobile()+")");
                holder.tvDate.setText(dateDay+", "+getMonthForInt(Integer.parseInt(Month) - 1)+" "+Year+" at "+time);

                break;
            case TYPE_SEPARATOR:
                holder.tvDateVal.setText(day);
                holder.tvDay.setText(dateDay);
                holder.tvMonth.setText(getMonthForInt(Integer.parseInt(Month) - 1) + " " + Year);
                // Only separator rows show an amount: the entry's debit amount with a "Rs. "
                // prefix.
                holder.tvTransAmt.setText("Rs. "+transactionDetailsDTOList.get(position).getDebitamount());

                holder.tvMode.setText(transactionDetailsDTOList.get(position).getMode());
                holder.tvOperatorName.setText(transactionDetailsDTOList.get(position).getOperator()+" ("+transactionDetailsDTOList.get(position).getMobile()+")");
                holder.tvDate.setText(dateDay+", "+getMonthForInt(Integer.parseInt(Month) - 1)+" "+Year+" at "+time);

                break;
        }
        return view;
    }

    /**
     * Maps 0 to 11 onto month names from the default locale's DateFormatSymbols. Any other number
     * returns "wrong"; for example, a month value of 13 becomes 12 here and gives "wrong".
     */
    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Holds the views found in an inflated row. Item rows look up and fill only tvMode,
     * tvOperatorName and tvDate, while separator rows look up all eight.
     */
    class ViewHolder {
        TextView tvDateVal,tvDay,tvMonth,tvStatus,tvTransAmt,tvMode,tvOperatorName,tvDate;
    }
}
