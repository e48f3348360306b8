/*
 * Shows a date-picking AlertDialog and writes the chosen date into a TextView. show inflates the
 * layout, calls initPicker to seed the DatePicker from initialDate or today, and opens the dialog;
 * each picker change runs onDateChanged, which stores the date as yyyy年MM月dd日 in selectedDate and
 * sets it as the title. The positive button copies selectedDate into the TextView. onDateChanged
 * reads the datePicker and dialog fields, so it works only after show has set them.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.deivice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 自定义日期选择对话框类
 */
public class DateTimePickerDialog implements DatePicker.OnDateChangedListener {
    private Activity activity;// 所依赖的Activiy对象
    private DatePicker datePicker;
    private AlertDialog dialog;
    private String initialDate;// 初始日期
    private String selectedDate;// 选择的日期

    public DateTimePickerDialog(Activity activity, String initialDate) {
        this.activity = activity;
        this.initialDate = initialDate;
    }

    private void initPicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        // A non-empty initialDate must have the 年月日 markers or parseDate throws; an empty one is
        // replaced by today's date, unpadded, which becomes the first dialog title.
        if (initialDate != null && !"".equals(initialDate)) {
            calendar = parseDate(initialDate);
        } else {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            initialDate = year + "年" + month + "月" + date + "日";
        }
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
    }

    public AlertDialog show(final TextView textView) {// 日期格式为yyyy年MM月dd日
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        initPicker(datePicker);
        dialog = new AlertDialog.Builder(activity).setTitle(initialDate).setView(view)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(selectedDate);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        // The arguments are ignored; this call fills selectedDate and the formatted title at once,
        // so pressing the positive button without touching the picker still writes a date.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    public void onDateChanged(DatePicker view, int year, int month,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Reads the picker, not the parameters, which is why show can pass placeholder zeros.
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        selectedDate = sdf.format(calendar.getTime());
        dialog.setTitle(selectedDate);
    }

    /**
     * Splits on 日, then 年, then 月; the month is lowered by one for Calendar, so text "05" becomes
     * 4. A missing marker yields an empty piece and Integer.parseInt throws NumberFormatException.
     */
    private Calendar parseDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        String dateText = substringBy(dateString, "日", "index", "front");
        substringBy(dateString, "日", "index", "back");
        String year = substringBy(dateText, "年", "index", "front");
        String temp = substringBy(dateText, "年", "index", "back");
        String month = substringBy(temp, "月", "index", "front");
        String date = substringBy(temp, "月", "index", "back");
        calendar.set(Integer.parseInt(year.trim()), Integer.parseInt(month
                .trim())
                - 1, Integer.parseInt(date.trim()));
        return calendar;
    }

    /**
     * 截取String
     *
     * @param rootString
     *            String 要截取的源字符串
     * @param signString
     *            String 要截取位置的标识符号
     * @param mode
     *            String index表示根据signString的位置开始截取,其他值表示根据signString的最后一个位置开始截取
     * @param direction
     *            String front表示截取signString位置之前,其他值表示截取signString位置之后
     * @return String
     */
    public static String substringBy(String rootString, String signString,
                                     String mode, String direction) {
        // The "back" direction skips exactly one character after the match, so a longer signString
        // leaves its rest in the result; a missing signString returns "" either way. Example:
        // "a-b-c" with "-" gives "a" for index/front and "c" for last/back.
        int index = 0;
        if (mode.equalsIgnoreCase("index")) {
            index = rootString.indexOf(signString);
        } else {
            index = rootString.lastIndexOf(signString);
        }
        if (direction.equalsIgnoreCase("front")) {
            return index != -1 ? rootString.substring(0, index) : "";
        } else {
            return index != -1 ? rootString.substring(index + 1, rootString
                    .length()) : "";
        }
    }
}
