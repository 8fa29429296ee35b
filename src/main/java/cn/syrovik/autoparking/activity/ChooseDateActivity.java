/*
 * Lets the user pick a day from a swipeable calendar and an hour and minute from two looping
 * wheels, then hands the choice back to the caller through setResult as a "year-MM-dd HH:mm"
 * string under the "dateString" extra. initArgs fills the title and both wheel lists before
 * initView reads them. Three CalendarCard views are shared through the pager adapter. Each page
 * change first works out a slide direction by comparing positions, then tells the card at position
 * mod 3 to slide. Tapping a calendar cell stores that day in currentDate, which the commit button
 * formats.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.view.date.CalendarCard;
import cn.syrovik.autoparking.view.date.CalendarViewAdapter;
import cn.syrovik.autoparking.view.date.CustomDate;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChooseDateActivity extends BaseActivity implements CalendarCard.OnCellClickListener {

    /**
     * Which way the last page change moved; NO_SILDE means no slide is pending.
     */
    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    // 标题
    private String title;
    // 当前日期
    private CustomDate currentDate;
    // 小时列表
    private List<String> hourList;
    // 分钟列表
    private List<String> minList;
    // 提交按钮
    @BindView(R.id.act_choose_date_commitTv)
    TextView commitTv;
    // 时
    @BindView(R.id.act_choose_date_hourWheelView)
    WheelView hourWheelView;
    // 分
    @BindView(R.id.act_choose_date_minWheelView)
    WheelView minWheelView;
    // 视图切换器
    @BindView(R.id.act_choose_date_calendarViewPager)
    ViewPager viewPager;
    // 上个月按钮
    @BindView(R.id.act_choose_date_preMonthBtn)
    ImageButton preMonthBtn;
    // 当前月份
    @BindView(R.id.act_choose_date_currentMonthTv)
    TextView currentMonthTv;
    // 下个月按钮
    @BindView(R.id.act_choose_date_nextMonthBtn)
    ImageButton nextMonthBtn;
    // 日历卡适配器
    private CalendarViewAdapter<CalendarCard> adapter;
    // 日历卡
    private CalendarCard[] mShowViews;
    // 记录当前位置
    private int mCurrentIndex = 510;
    // 记录滑动方向
    private SildeDirection mDirection = SildeDirection.NO_SILDE;

    /**
     * Runs one second after each initWheelView call. If either wheel still reports a negative
     * position, the wheels are rebuilt, which schedules this check again. It repeats until both
     * wheels have a position, or the screen is destroyed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (hourWheelView.getCurrentPosition() < 0 || minWheelView.getCurrentPosition() < 0) {
                initWheelView();
            }
        }
    };

    /**
     * The "title" extra is read back in initArgs and shown in the title bar.
     */
    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, ChooseDateActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date);
        ButterKnife.bind(this);
        // Must run before initView, which uses the title and the hour and minute lists.
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        this.title = getIntent().getStringExtra("title");
        this.currentDate = new CustomDate();
        this.hourList = new ArrayList<>();
        // Pads to two digits so list index equals the value, e.g. index 7 gives "07" and index 15
        // gives "15"; a wheel position can then be used directly as a list index.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        this.minList = new ArrayList<>();
        // Same padding for minutes, giving 60 entries "00" to "59".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minList.add("0" + i);
            } else {
                minList.add(i + "");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, title);
        commitTv.setOnClickListener(this);
        preMonthBtn.setOnClickListener(this);
        nextMonthBtn.setOnClickListener(this);
        // Only three cards exist for all pages; updateCalendarView reuses them by taking position
        // % 3.
        CalendarCard[] views = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarCard(this, this);
        }
        adapter = new CalendarViewAdapter<>(views);
        // setViewPager needs the adapter just built, and initWheelView comes last so the delayed
        // check starts once the screen is set up.
        setViewPager();
        initWheelView();
    }

    /**
     * Rebuilds both wheels with fresh adapters and resets them to 08:00, with hour position 8 and
     * minute position 0. It runs at start, from the handler check, and when commit finds a wheel
     * without a position, so any choice the user made is lost each time.
     */
    private void initWheelView() {
        // 小时滚动轮适配器
        hourWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        // 主题
        hourWheelView.setSkin(WheelView.Skin.Holo);
        // 内容数据
        hourWheelView.setWheelData(hourList);
        // 是否循环滚动
        hourWheelView.setLoop(true);
        // 默认位置
        hourWheelView.setSelection(8);
        // 分钟滚动轮适配器
        minWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        // 主题
        minWheelView.setSkin(WheelView.Skin.Holo);
        // 内容数据
        minWheelView.setWheelData(minList);
        // 是否循环滚动
        minWheelView.setLoop(true);
        // 默认位置
        minWheelView.setSelection(0);
        // Each call queues one more check; the check can call this method again, so the cycle
        // continues until both wheels report a position or onDestroy clears the queue.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back: {
                finish();
            }
            break;

            case R.id.act_choose_date_commitTv: {
                // A negative position means the wheel has no selection, which would break the list
                // lookups below, so the wheels are reset and nothing is returned.
                if (hourWheelView.getCurrentPosition() < 0 || minWheelView.getCurrentPosition() < 0) {
                    initWheelView();
                    showToast("请选择时间");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(currentDate.year);
                sb.append("-");
                // Month and day are padded by hand. For example, month 3, day 7, hour wheel at 8
                // and minute wheel at 5 give "year-03-07 08:05".
                sb.append(currentDate.month < 10 ? "0" + currentDate.month : currentDate.month);
                sb.append("-");
                sb.append(currentDate.day < 10 ? "0" + currentDate.day : currentDate.day);
                sb.append(" ");
                sb.append(hourList.get(hourWheelView.getCurrentPosition()));
                sb.append(":");
                sb.append(minList.get(minWheelView.getCurrentPosition()));
                Intent intent = new Intent();
                intent.putExtra("dateString", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
            break;

            case R.id.act_choose_date_preMonthBtn: {
                // Changing the page fires onPageSelected, so button presses update the calendar
                // the same way a swipe does.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
            break;

            case R.id.act_choose_date_nextMonthBtn: {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            break;
        }
    }

    private void setViewPager() {
        viewPager.setAdapter(adapter);
        // Matches the starting value of mCurrentIndex, so the first page change is compared with
        // this page.
        viewPager.setCurrentItem(510);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Direction must be set before the update, because updateCalendarView reads
                // mDirection and then clears it.
                measureDirection(position);
                updateCalendarView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    // 日历控件点击事件
    @Override
    public void clickDate(CustomDate date) {
        // Only stores the date; the commit button formats its year, month and day.
        currentDate = date;
    }

    // 改变日期显示
    @Override
    public void changeDate(CustomDate date) {
        // Pads the month for the header, e.g. month 4 shows as "year.04".
        if (date.month < 10) {
            currentMonthTv.setText(date.year + ".0" + date.month);
        } else {
            currentMonthTv.setText(date.year + "." + date.month);
        }
    }

    // 计算日历滑动方向
    private void measureDirection(int position) {

        // An equal position leaves mDirection as it was, which is NO_SILDE after every update.
        if (position > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;

        } else if (position < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = position;
    }

    // 更新日历状态
    private void updateCalendarView(int position) {
        mShowViews = adapter.getAllItems();

        if (mDirection == SildeDirection.RIGHT) {
            // For example, moving from page 510 to 511 gives RIGHT, and 511 % 3 = 1, so card 1
            // slides right.
            mShowViews[position % mShowViews.length].rightSlide();

        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[position % mShowViews.length].leftSlide();
        }
        // Cleared so that a later selection of the same position causes no slide.
        mDirection = SildeDirection.NO_SILDE;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending wheel check so the handler does not touch the wheels after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
