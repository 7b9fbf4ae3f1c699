/*
 * Lets the user pick books on their shelf and either delete them or pin one to the top, using
 * xUtils POST requests to the server. onCreate builds the title bar and the grid and clears the
 * shared selection list MyApp.bookBeanList. It then starts loadBooks on a background thread, but
 * only when a uid preference is set. onClick reads that shared selection to choose between a pin
 * request, a delete confirmation dialog and a select-all toggle. Server replies and the load
 * thread are handled by callback, runnable and handler objects built with this activity, which
 * also exposes dismissLoading and two refresh broadcasts.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ManageBookshelfAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.ui.database.NativeBookDao;
import com.gallelor.reader.ui.dialog.AttentionDialog;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ManageBookShelf_Act extends MainBaseActivity{
	
	ManageBookshelfAdapter bookAdapter;
	NativeBookDao bookShelfManager;
	BookDao bookManager;
	public final int sortType=1;
	private String userId;
	private LoadingAnimDialog loadingDialog;
	ArrayList<BookDetail> selectedBooks=new ArrayList<BookDetail>();
	private View rightTitleView2;
	public List<BookDetail2> bookList=new ArrayList<BookDetail2>();
	List<BookDetail2> cachedBooks=new ArrayList<BookDetail2>();
	GridView gridView;
	private ImageView deleteButton;
	private ImageView topButton;
	ArrayList<String> selectedBids=new ArrayList<String>();
	ArrayList<String> selectedPics=new ArrayList<String>();
	/**
	 * True while the next tap on the right title should select every book; each tap flips it and
	 * swaps the label text.
	 */
	private boolean allSelected=true;
	SparseBooleanArray checkedStates=new SparseBooleanArray();
	Handler handler=new ShelfRefreshHandler(this);
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_manage_bookshelf_layout);
		 initTitle();
		 initViews();
		 // The selection list lives on MyApp rather than on this activity, so it is cleared here
		 // to start the screen with nothing selected.
		 MyApp.bookBeanList.clear();
		 userId=MyApp.getPreference("uid");
		 // Without a stored uid the shelf is never loaded and only a login prompt appears;
		 // "".equals(userId) returns false for null, so the null check that follows decides that
		 // case.
		 if("".equals(userId)||userId==null){
			 ToastUtils.showMsg(ManageBookShelf_Act.this, getResources().getString(R.string.login_toast), Toast.LENGTH_SHORT);
		 }else{
			 loadBooks();
		 }
	}
	
	
	

	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.top_btn:
			 // Pinning needs exactly one selected book: zero or several only show a prompt, and a
			 // single book whose pic equals "local_novel_default_img" is skipped with no message.
			 if(MyApp.bookBeanList.size()<1){
				 ToastUtils.showMsg(ManageBookShelf_Act.this, "请选择要置顶的书籍", Toast.LENGTH_SHORT);
			 }else if(MyApp.bookBeanList.size()==1){
				 String localBid=MyApp.bookBeanList.get(0).getBid();
				 if(!"local_novel_default_img".equals(MyApp.bookBeanList.get(0).getPic())){
					 // Goes through deleteBook with actionType 2, which posts to the delete
					 // endpoint without showing the loading dialog and passes the type on to
					 // DeleteBookCallback.
					 deleteBook(localBid,2);
				 }
				
			 }else if(MyApp.bookBeanList.size()>1){
				 ToastUtils.showMsg(ManageBookShelf_Act.this, "每次只能选择一本书置顶", Toast.LENGTH_SHORT);
			 }
			 break;
		case R.id.delete_btn:
			if(MyApp.bookBeanList.size()<1){
				ToastUtils.showMsg(ManageBookShelf_Act.this, "请选择要删除的书籍", Toast.LENGTH_SHORT);
			}else{
			// Deletion waits for the user to confirm in AttentionDialog;
			// BatchDeleteConfirmListener receives that confirmation.
			BatchDeleteConfirmListener batchDeleteConfirmListener = new BatchDeleteConfirmListener(this);
			AttentionDialog dialog = new AttentionDialog(this,R.style.Dialog,"确定要删除吗?",batchDeleteConfirmListener);								
			dialog.show();									
			}
			break;

		 case R.id.title_right_textview:
			// On select-all the adapter marks every item. On cancel the local bid and pic lists
			// are emptied before the adapter clears its marks. Both branches call
			// notifyDataSetChanged so the grid redraws.
			if(allSelected){
				((TextView)rightTitleView2).setText("取消/全选");
				allSelected=false;
				bookAdapter.selectAll();
				bookAdapter.notifyDataSetChanged();
			}else{
				if(selectedBids!=null)
					 selectedBids.clear();
				 if(selectedPics!=null)
					 selectedPics.clear();
				((TextView)rightTitleView2).setText("全选/取消");
				allSelected=true;
				bookAdapter.cancleAll();
				bookAdapter.notifyDataSetChanged();
			}
		    break;
			default:
		}
	}
	
	
	
	/**
	 * Runs LoadShelfRunnable on a new plain Thread, so its work happens off the UI thread.
	 */
	final void loadBooks() {
		new Thread(new LoadShelfRunnable(this)).start();
	}

	protected void onResume() {
		 super.onResume();
		    MobclickAgent.onResume(this);
		}
	 protected void onPause() {
		    super.onPause();
		    MobclickAgent.onPause(this);
		}

	/**
	 * Posts the current uid and one bid to BOOK_TOP_URL; SetTopCallback handles the reply with
	 * this activity.
	 */
	void setBookTop(String bid){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("bid", bid);
		http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().BOOK_TOP_URL, params,
				new SetTopCallback(this));			
	}
	
	

	/**
	 * Send Http request to delete books under the specified membership account
	 * 
	 * @param bookIds
	 *            The book Id to be deleted
	 * @param actionType
	 *            : 0:Delete Books;2:set top
	 */
	

	public void deleteBook(String bookIds, final int actionType){
		
		// actionType 0 is delete
		// 2 is top
		
		if(actionType==0){
          // Only deletes (actionType 0) show the cancelable loading dialog; pin requests run
          // without one.
          loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
          loadingDialog.show();
          loadingDialog.setCancelable(true);
		}
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));

		// bookIds is sent unchanged as the single bid field; nothing here splits or checks it.
		params.addBodyParameter("bid", bookIds);
		
		// The callback also receives actionType and bookIds, so one reply handler serves both
		// delete and pin.
		http.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().DELETE_BOOK_URL, params,
				new DeleteBookCallback(this, actionType, bookIds));	
	}

	
	/**
	 * Broadcasts the action "BOOKSHELF" with bookshelf=refresh to any receiver registered for it.
	 */
	final void sendRefreshBroadcast() {
		Intent intent = new Intent("BOOKSHELF");
		//Add the data contained when to send
		intent.putExtra("bookshelf", "refresh");
		//Send broadcasting
		sendBroadcast(intent);		
	}
	/**
	 * Same pattern, with the action "LONINREFRESHBOOKSHELF" and the extra
	 * isLoginRefresh=loginRefresh.
	 */
	final void sendLoginRefreshBroadcast() {
		Intent intent = new Intent("LONINREFRESHBOOKSHELF");
		//Add the data contained when to send
		intent.putExtra("isLoginRefresh", "loginRefresh");
		//Send broadcasting
		sendBroadcast(intent);		
	}
	      /**
	       * Reads the sort order from the shelfBookSort preference (0 when unset) and creates the
	       * NativeBookDao on first use. It then replaces bookList with the result of queryAll and
	       * returns that same list.
	       */
	      protected List<BookDetail2> initImageOptions() {
		        // book sort type from preferences
		        int sort = MyApp.getIntPreference("shelfBookSort", 0);
		        if(bookShelfManager == null){
		            bookShelfManager = new NativeBookDao(this);
		        }
		    
		        bookList= bookShelfManager.queryAll(sort, false);
				return bookList;
	 }

		private void initViews(){
			 gridView=(GridView)this.findViewById(R.id.manage_gridview);
			 deleteButton=(ImageView)findViewById(R.id.delete_btn);
			 topButton=(ImageView)findViewById(R.id.top_btn);
			 deleteButton.setOnClickListener(this);
			 topButton.setOnClickListener(this);		 
		}
		
	private void initTitle(){
		initTitleViews(); 
		//Setting the middle title
	    setMiddleTitle("管理书架");
	    setRightButtonVisible(true);
		 setRightButtonVisible(true);
		 setRightTitleVisible(false);
		 //Setting the right title button
		  rightTitleView2=findViewById(R.id.title_right_textview);
		  rightTitleView2.setOnClickListener(this);
		 setRightTitle("全选/取消");
		 //Close the activity on back
		 setLeftClickListener(new CloseActivityClickListener(this));
	}
	
/**
 * Nulls the field after dismissing, so a second call, or a call after a pin request that showed no
 * dialog, does nothing.
 */
final void dismissLoading(){
		
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
