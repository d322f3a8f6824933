/*
 * Lets the user pick a contact to open a private chat with. It shows a searchable list of followed
 * users sorted by first letter, which can be preceded by header sections for recent chats and
 * mutual follows. initView reads the intent extras and wires up the search box, the main adapter
 * and a letter-title item decoration. initData then fetches the friend list and rebuilds the
 * headers, displayList and the side index letters. Typing in the search box switches between that
 * full layout and a flat filtered list, and the side index scrolls the list while showing a letter
 * overlay that a timer hides. displayList, letters and friendListData are shared by the network
 * callback, the search filter, the decoration callback and the scroll logic.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FriendAdapter;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.FriendListBean;
import com.torrono.mobile.health.bean.UserRelationBean;
import com.torrono.mobile.health.bean.event.FollowStatusChangeEvent;
import com.torrono.mobile.health.bean.request.FriendListRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.CityListItemDecoration;
import com.torrono.mobile.health.module.mine.view.FastIndexView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私信选择好友。
 * 传入的 intent extra 中的 boolean showRecent 字段表示是否请求"最近聊天"。
 */
public class ChatFriendSelectActivity extends AbsBaseNormalActivity {
  /**
   * Set from the "isShare" extra in initView, where it chooses the screen title.
   */
  boolean isShare;//是分享到私信吗
  private DynamicContentBean dynamicInfo;//分享到私信的动态内容
  /** 是否请求最近聊天列表 */
  private boolean showRecent;

  @BindView(R.id.etSearch)
  EditText mEtSearch;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.mIndexSideView)
  FastIndexView mIndexSideView;
  @BindView(R.id.tv_index_letter)
  TextView mTvIndexLetter;
  @BindView(R.id.tvSearchNoData)
  TextView mTvSearchNoData;

  /**
   * followAdapter drives the main list. newChatAdapter and bothwayAdapter are replaced each time
   * createSectionView builds a section, so they stay null until a section of that kind has been
   * built.
   */
  private FriendAdapter followAdapter;
  private FriendAdapter newChatAdapter;
  private FriendAdapter bothwayAdapter;
  private LinearLayoutManager layoutManager;
  /**
   * Holds the last successful response; filterContacts does nothing while it is still null, before
   * the first load succeeds.
   */
  private FriendListBean friendListData;
  /**
   * Followed users sorted by first letter; both the full list and the search results are built
   * from it.
   */
  private List<UserRelationBean> followList;
  private List<UserRelationBean> searchResults = new ArrayList<>();
  /**
   * What followAdapter currently shows. It is final and handed to setNewData, so every rebuild
   * clears and refills the same list instead of replacing it.
   */
  private final List<UserRelationBean> displayList = new ArrayList<>();
  /**
   * Side index entries in display order: 最近 and 互关 first when shown, then each distinct sortId in
   * the order it first appears in displayList.
   */
  private List<String> letters;
  /**
   * Together with hideTask, hides the letter overlay 500 ms after the latest index touch.
   */
  private Timer hideTimer;
  private TimerTask hideTask;

  private CityListItemDecoration.TitleDecorationCallback titleCallback;
  private CityListItemDecoration itemDecoration;
  /**
   * Only passed to the CityListItemDecoration constructor, so the decoration is rebuilt whenever
   * the mode changes.
   */
  private int decorationMode = 1; // 搜索时为 0，否则为 1

  /**
   * Always requests the recent-chat section; isShare is not set here, so the title becomes 发私信.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ChatFriendSelectActivity.class);
    intent.putExtra("showRecent", true);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_friend_select;
  }

  /**
   * Needs initView to have run first, because it clears followList and letters, which initView
   * creates, and uses followAdapter. It also runs again after a follow status change.
   */
  @Override
  protected void initData() {
    // 避免重复添加数据
    displayList.clear();
    followList.clear();

    // showNew carries the showRecent extra. Whether the recent section is built depends on the
    // response's isShowingNewChat, not on this flag.
    FriendListRequest friendListRequest = new FriendListRequest();
    friendListRequest.setAppCode(AppConfig.appCode);
    friendListRequest.setUserId(AppConfig.userId);
    friendListRequest.setShowNew(showRecent);
    HealthApi2.getInstance().getFriendList(friendListRequest,
        new HealthApi2.ResultCallback<BaseResponseBean<FriendListBean>>() {
          @Override
          public void success(BaseResponseBean<FriendListBean> response) {
            // A null response or null data leaves the previous list on screen; a failure is
            // ignored in the same way.
            if (response == null) {
              return;
            }

            FriendListBean data = response.getData();
            if (data == null) {
              return;
            }

            friendListData = data;
            // followList is replaced only when follow is non-empty. Otherwise it stays cleared,
            // displayList ends up empty, and the adapter's empty view shows.
            if (friendListData.getFollow() != null && friendListData.getFollow().size() > 0) {
              followList = ContentUtils.sortByFirstLetter2(friendListData.getFollow());
            }

            List<UserRelationBean> newChat = friendListData.getNewChat();
            List<UserRelationBean> bothway = friendListData.getBothway();

            // The index entries 最近 and 互关 go before any letter and must match the strings checked
            // in moveToLetterPosition. The recent section is header child 0 and the mutual
            // section child 1. With no recent section, the mutual section becomes child 0.
            letters.clear();
            // Headers are removed first so that repeated loads do not stack sections.
            // createSectionView reads friendListData, so each sorted list must be stored back
            // before the matching call.
            followAdapter.removeAllHeaderView();
            if (friendListData.isShowingNewChat()) {
              letters.add("最近");

              friendListData.setNewChat(ContentUtils.sortByFirstLetter2(newChat));
              followAdapter.addHeaderView(createSectionView(false), 0);

              friendListData.setBothway(ContentUtils.sortByFirstLetter2(bothway));
              followAdapter.addHeaderView(createSectionView(true), 1);
            } else {
              friendListData.setBothway(ContentUtils.sortByFirstLetter2(bothway));
              followAdapter.addHeaderView(createSectionView(true), 0);
            }

            if (friendListData.isShowingBothway()) {
              letters.add("互关");
            }

              followAdapter.setNewChatEmpty(newChat == null || newChat.size() == 0);

              displayList.addAll(followList);

            // Example: sortIds A, A, B, C add A, B, C to the index after any section entries.
            for (UserRelationBean contact : displayList) {
              String sortId = contact.getSortId();
              if (!letters.contains(sortId)) {
                letters.add(sortId);
              }
            }
            mIndexSideView.addLetterData(letters, true);
              mRecyclerView.scrollToPosition(0);
              followAdapter.setNewData(displayList);
              // The index is hidden when there are no followed users, even if the sections have
              // entries.
              mIndexSideView.setVisibility(displayList.isEmpty() ? View.GONE : View.VISIBLE);
          }

          @Override
          public void failure(String message) {

          }
        });
  }

  @Override
  protected void initEvent() {
    mIndexSideView.setListener(this::showLetterOverlay);
  }

  /**
   * Each touch cancels the previous timer and task and schedules a new one, so the overlay stays
   * up while the finger moves and hides 500 ms after the last letter. The hide goes through
   * runOnUiThread because Timer runs its task on its own thread.
   */
  private void showLetterOverlay(String letter) {
    mTvIndexLetter.setText(letter);
    mTvIndexLetter.setVisibility(View.VISIBLE);
    moveToLetterPosition(letter);

    // 取消之前的隐藏任务
    if (hideTimer != null) {
      hideTimer.cancel();
      hideTimer = null;
    }
    if (hideTask != null) {
      hideTask.cancel();
      hideTask = null;
    }

    // 创建新的隐藏任务
    hideTask = new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(() -> mTvIndexLetter.setVisibility(View.GONE));
      }
    };

    hideTimer = new Timer();
    hideTimer.schedule(hideTask, 500);
  }

  /**
   * Margins are given in dp and converted with SizeUtils; this class uses it for the footer, with
   * zero margins.
   */
  protected View createHeaderView(ViewGroup viewGroup, String text, int topMargin, int bottomMargin) {
    TextView headerView = (TextView) getLayoutInflater().inflate(R.layout.item_header, viewGroup, false);
    headerView.setText(text);
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
    layoutParams.topMargin = SizeUtils.dp2px(topMargin);
    layoutParams.bottomMargin = SizeUtils.dp2px(bottomMargin);
    headerView.setLayoutParams(layoutParams);
    return headerView;
  }

  @Override
  protected void initView() {
    // Defaults to false, so an intent without the extra does not request recent chats; start()
    // sets it to true.
    showRecent = getIntent().getBooleanExtra("showRecent", false);
    isShare = getIntent().getBooleanExtra("isShare", false);
    dynamicInfo = (DynamicContentBean) getIntent().getSerializableExtra("dynamicInfoBean");
    if(isShare){
      setTitle2("分享至");
    }else {
      setTitle2("发私信");
    }
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    // followList and letters are created here, before initData and filterContacts use them.
    followList = new ArrayList<>();
    letters = new ArrayList<>();
    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A newline, for example from the enter key, is removed by resetting the text. setText
        // fires onTextChanged again with the cleaned text, and that call reaches filterContacts.
        if (s.toString().contains("\n")) {
          String text = s.toString().replace("\n", "");
          mEtSearch.setText(text);
          mEtSearch.setSelection(mEtSearch.getText().length());
        } else {
          filterContacts(s.toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    followAdapter = new FriendAdapter();
    followAdapter.setOnItemClickListener(this::onFollowItemClick);
    followAdapter.setEmptyView(createTextView(mRecyclerView, "你还没有关注的好友"));
    followAdapter.addFooterView(createHeaderView(mRecyclerView, "已经没有更多啦~", 0, 0));
    // With both set to false, an empty displayList shows only the empty view, without the header
    // sections or the footer.
    followAdapter.setHeaderAndEmpty(false);
    followAdapter.setFooterAndEmpty(false);
    mRecyclerView.setAdapter(followAdapter);
    mRecyclerView.setNestedScrollingEnabled(false);

    // Maps adapter positions to displayList. When headers exist, position 0 is the whole header
    // layout, so row n is displayList[n-1]; for example, position 3 maps to index 2. Positions out
    // of range, such as the header or footer, get an empty group id.
    titleCallback = new CityListItemDecoration.TitleDecorationCallback() {
      @Override
      public String getGroupId(int position) {
        if (followAdapter.hasHeaderLayout()) {
          if (position > 0 && position - 1 < displayList.size()) {
            return displayList.get(position - 1).getSortId();
          }
        } else {
          if (position < displayList.size()) {
            return displayList.get(position).getSortId();
          }
        }
        return "";
      }

      @Override
      public String getGroupName(int position) {
        if (followAdapter.hasHeaderLayout()) {
          if (position - 1 >= 0 && position - 1 < displayList.size()) {
            UserRelationBean followBean = displayList.get(position - 1);
            // Rows with an empty roleName are grouped under #; all other rows use the uppercased
            // sortId.
            return TextUtils.isEmpty(followBean.getRoleName()) ? "#" : followBean.getSortId().toUpperCase();
          }
        } else {
          if (position >= 0 && position < displayList.size()) {
            UserRelationBean followBean = displayList.get(position);
            return TextUtils.isEmpty(followBean.getRoleName()) ? "#" : followBean.getSortId().toUpperCase();
          }
        }
        return "";
      }
    };

    itemDecoration = new CityListItemDecoration(this, decorationMode, titleCallback);
    itemDecoration.setTitlePaddingLeft(0);
    mRecyclerView.addItemDecoration(itemDecoration);
  }

  /**
   * Clearing the search first restores the full layout through filterContacts; initData then
   * reloads the data from the server.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowStatusChangeEvent(FollowStatusChangeEvent event) {
    mEtSearch.setText("");
    initData();
  }

  /**
   * Empty text rebuilds the full sectioned layout from the cached friendListData, with the same
   * steps as the load callback but no request. Non-empty text removes the headers and shows only
   * the followed users that ContentUtils.filterUserRelations matches, with no section entries in
   * the index.
   */
  private void filterContacts(String text) {
    if (friendListData == null) {
      return;
    }
    letters.clear();
    if (TextUtils.isEmpty(text)) {
      decorationMode = 1;
      mTvSearchNoData.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      displayList.clear();
      displayList.addAll(followList);
      followAdapter.removeAllHeaderView();

      if (friendListData.isShowingNewChat()) {
        letters.add("最近");

        friendListData.setNewChat(ContentUtils.sortByFirstLetter2(friendListData.getNewChat()));
        followAdapter.addHeaderView(createSectionView(false), 0);

        friendListData.setBothway(ContentUtils.sortByFirstLetter2(friendListData.getBothway()));
        followAdapter.addHeaderView(createSectionView(true), 1);
      } else {
        friendListData.setBothway(ContentUtils.sortByFirstLetter2(friendListData.getBothway()));
        followAdapter.addHeaderView(createSectionView(true), 0);
      }

      if (friendListData.isShowingBothway()) {
        letters.add("互关");
      }

      for (UserRelationBean contact : displayList) {
        String sortId = contact.getSortId();
        if (!letters.contains(sortId)) {
          letters.add(sortId);
        }
      }

      // The decoration is replaced rather than changed, because decorationMode is only passed when
      // it is constructed.
      mRecyclerView.removeItemDecoration(itemDecoration);
      itemDecoration = new CityListItemDecoration(this, decorationMode, titleCallback);
      itemDecoration.setTitlePaddingLeft(0);
      mRecyclerView.addItemDecoration(itemDecoration);

      mIndexSideView.addLetterData(letters, true);
      followAdapter.setNewData(displayList);
      boolean isEmpty = displayList.isEmpty();
      mIndexSideView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    } else {
      decorationMode = 0;
      searchResults.clear();
      // Only followList is searched; recent and mutual entries are not matched.
      searchResults = ContentUtils.filterUserRelations(text, followList);

      if (friendListData.isShowingNewChat()) {
        newChatAdapter.setNewData(null);
      }

      if (friendListData.isShowingBothway()) {
        bothwayAdapter.setNewData(null);
      }

      followAdapter.removeAllHeaderView();
      mRecyclerView.removeItemDecoration(itemDecoration);
      itemDecoration = new CityListItemDecoration(this, decorationMode, titleCallback);
      itemDecoration.setTitlePaddingLeft(0);
      mRecyclerView.addItemDecoration(itemDecoration);

      displayList.clear();
      displayList.addAll(searchResults);

      for (UserRelationBean contact : displayList) {
        String sortId = contact.getSortId();
        if (!letters.contains(sortId)) {
          letters.add(sortId);
        }
      }
      mIndexSideView.addLetterData(letters, true);
      followAdapter.setNewData(displayList);
      boolean isEmpty = displayList.isEmpty();
      mIndexSideView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
      // An empty result hides the list and shows the no-data text instead of the adapter's empty
      // view.
      mTvSearchNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
      mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * true builds the mutual-follow section, with its top margin view and a new bothwayAdapter;
   * false builds the recent-chat section and a new newChatAdapter. An empty list keeps the section
   * but hides its title. Each call replaces the stored adapter, so clicks read from the adapter of
   * the latest section.
   */
  private View createSectionView(boolean visible) {
    View sectionView = getLayoutInflater().inflate(R.layout.item_section_vertical, mRecyclerView, false);
    TextView header = sectionView.findViewById(R.id.tvHeader);
    header.setText(visible ? "互关好友" : "最近聊天");

    RecyclerView recyclerView = sectionView.findViewById(R.id.rvList);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    if (visible) {
      bothwayAdapter = new FriendAdapter();
      recyclerView.setAdapter(bothwayAdapter);
      if (friendListData.getBothway() == null || friendListData.getBothway().isEmpty()) {
        header.setVisibility(View.GONE);
      } else {
        bothwayAdapter.setNewData(friendListData.getBothway());
      }
      bothwayAdapter.setOnItemClickListener(this::onBothwayItemClick);
    } else {
      newChatAdapter = new FriendAdapter();
      recyclerView.setAdapter(newChatAdapter);
      if (friendListData.getNewChat() == null || friendListData.getNewChat().isEmpty()) {
        header.setVisibility(View.GONE);
      } else {
        newChatAdapter.setNewData(friendListData.getNewChat());
      }
      newChatAdapter.setOnItemClickListener(this::onNewChatItemClick);
    }

    if (visible) {
      sectionView.findViewById(R.id.mMarginTopView).setVisibility(View.VISIBLE);
    }
    return sectionView;
  }

  /**
   * position is used as an index into this section adapter's own data.
   */
  private void onBothwayItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (!isClickAllowed()) {
      return;
    }
    UserRelationBean friend = bothwayAdapter.getData().get(position);
    openChat(friend);
  }

  private void onNewChatItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (!isClickAllowed()) {
      return;
    }
    UserRelationBean friend = newChatAdapter.getData().get(position);
    openChat(friend);
  }

  /**
   * position is taken directly as an index into followAdapter's data.
   */
  private void onFollowItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (!isClickAllowed()) {
      return;
    }
    UserRelationBean friend = followAdapter.getData().get(position);
    openChat(friend);
  }

  /**
   * Uses the user id as the display name when roleName is empty.
   */
  private void openChat(UserRelationBean friend) {
    String userId = friend.getUserId();
    String roleName = friend.getRoleName();
    ChatActivity.startChat(activity, userId, TextUtils.isEmpty(roleName) ? userId : roleName, friend.getAvatar());
  }

  /**
   * 最近 and 互关 scroll to adapter position 0, the header layout. With both sections present, 互关
   * scrolls by minus the first child's height to land on the mutual section, for example
   * scrollToPositionWithOffset(0, -600) for a 600 px recent section. Every other case goes to the
   * top. A letter jumps to the first displayList row with that sortId at position i+1, the +1
   * allowing for the header layout. A letter with no matching row does nothing.
   */
  private void moveToLetterPosition(String letter) {
    if ("最近".equals(letter) || "互关".equals(letter)) {
      ViewGroup headerLayout = followAdapter.getHeaderLayout();
      if (headerLayout == null) { // 接口数据返回前 header 可能还未添加
        Log.d("ChatFriendActivity", "moveToLetterPosition() called with headerLayout is null: letter = [" + letter + "]");
        return;
      }

      if (headerLayout.getChildCount() == 2 && "互关".equals(letter)) {
        View firstChild = headerLayout.getChildAt(0);
        if (firstChild != null) {
          int offset = firstChild.getHeight();
          Log.d("ChatFriendActivity", "moveToLetterPosition() called with headerLayout is null: letter = [" + letter + "] , height = " + offset + "]");
          layoutManager.scrollToPositionWithOffset(0, -offset);
          return;
        } else {
          Log.d("ChatFriendActivity", "moveToLetterPosition() called with childAt is null: letter = [" + letter + "]");
        }
      }

      layoutManager.scrollToPositionWithOffset(0, 0);
    } else {
      for (int i = 0; i < displayList.size(); i++) {
        if (displayList.get(i).getSortId().equals(letter)) {
          layoutManager.scrollToPositionWithOffset(i + 1, 0);
          break;
        }
      }
    }
  }
}
