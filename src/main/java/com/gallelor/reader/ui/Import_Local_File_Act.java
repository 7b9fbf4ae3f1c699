/*
 * Browses a folder tree on external storage, or a passed locatePath, listing subfolders and .txt
 * files, and adds the picked files to the local book database. scanDirectory lists one folder.
 * scanFiles walks a whole tree, reports each folder with a path message, collects matching files
 * in pendingFiles and then posts one done message to handler. Shelf paths are loaded from
 * NativeBookDao before the views are set up, and are handed to the adapter again after each
 * insert. Scanning stops through scanCancelled, and a receiver for two actions stays registered
 * until onDestroy.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LocalFileAdapter;
import com.gallelor.reader.ui.bean.LocalFileInfo;
import com.gallelor.reader.ui.database.NativeBookDao;
import com.gallelor.reader.ui.dialog.ScanResultDialog;
import com.gallelor.reader.util.FileFilterUtil;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.SystemBarHelper;
import com.gallelor.reader.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 导入TXT
 */
public class Import_Local_File_Act extends Activity implements
		View.OnClickListener {

	private static final String TXT_EXTENSION = ".txt";
	/**
	 * Message codes for handler; scanFiles sends MSG_PATH_FOUND and MSG_SCAN_DONE.
	 */
	private static final int MSG_PATH_FOUND = 1;
	private static final int MSG_UPDATE_LIST = 3;
	private static final int MSG_SCAN_DONE = 4;
	private static final int MSG_ERROR = 5;
	


	public static final String ACTION_NOTICE_MORE_TO_BOOK_STORE = "NoticeMoreToBookStoreAction";
	public static final String ACTION_CLOSE_LOCAL_FILE = "NoticeClose_Local_File_Act_Action";
	public static final String ACTION_BATCH_DELETE_BOOK = "BatchDeleteBookBroadReciverAction";

	TextView pathTextView;
	private TextView parentDirTextView;
	private ImageView backButton;
	private Button selectAllButton;
	private Button putInShelfButton;
	File currentDir;

	ListView fileListView;
	LocalFileAdapter fileAdapter;

	String currentPath;
	TextView scanButton;

	Thread scanThread;

	private BroadcastReceiver receiver;// 关闭界面的广播接收器
	private NativeBookDao bookDao;
	private String locatePath;// 指定的定位路径
	boolean isScanning = false;
	boolean scanCancelled = false;

	public final static int FILTER_ALL = 0;
	public static final int FILTER_BOOKS = 1;

	SparseBooleanArray selectedItems = new SparseBooleanArray();
	private boolean allSelected = false;

	List<String> shelfPaths = null;
	List<LocalFileInfo> fileInfos = new ArrayList<LocalFileInfo>();
	/**
	 * Filled across all recursive scanFiles calls and handed on only by the top-level call.
	 */
	List<File> pendingFiles = new ArrayList<File>();

	/**
	 * Loaded from the scan_passSmallFile preference. When it is false, scanFiles skips .txt files
	 * of 10240 bytes or less, and the first scan shows the tips dialog.
	 */
	private boolean scanSmallFiles = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_file);
		SystemBarHelper.initSystemBar(this, R.color.app_main_color);
		scanSmallFiles = MyApp.getBPreference("scan_passSmallFile");
		loadShelfPaths();
		initViews();
		initScanButton();
		
		
		Intent intent = getIntent();
		locatePath = intent.getStringExtra("locatePath");
		
	
		initReceiver();
		
		// A locatePath extra takes priority; otherwise browsing starts at the external storage
		// root.
		if (locatePath != null) {
			currentPath = locatePath;
		} else {
			currentPath = Environment.getExternalStorageDirectory().getPath();
		}
		pathTextView.setText(currentPath);

		currentDir = new File(currentPath);
		AdapterView.OnItemClickListener onClickListener = new ImportFileItemClickListener(this);

		// The first listing runs only when FileStorage reports an SD card; the click listener is
		// attached either way.
		if(FileStorage.getInstance().ExistSDCard()){
			scanDirectory(currentDir);
		}else{
			ToastUtils.show(this,"未发现sd卡!", 0);
		}
		
		fileListView.setOnItemClickListener(onClickListener);
	}

	/**
	 * The tips dialog replaces the toast only when small files are being skipped and
	 * isFirstScanBigerFile is still unset. That flag is set right after the dialog is shown, so
	 * the dialog appears once.
	 */
	protected void showScanTipsIfFirst(){
		if(!scanSmallFiles){
			if(!MyApp.getBPreference("isFirstScanBigerFile")){
				ScanResultDialog dialog = new ScanResultDialog(this,R.style.Dialog);
				dialog.setContentView(R.layout.dialog_scan_tips);
				dialog.show();
				MyApp.putPreference("isFirstScanBigerFile",true);

			}else{
				ToastUtils.show(this, "扫描完成!", 0);
			}
		}else{
			ToastUtils.show(this, "扫描完成!", 0);
		}
	}
	
	void scanDirectory(File directory){
		File[] fileList = directory.listFiles();
		if(fileList!=null){
			List<File> allFileList = Arrays.asList(fileList);
			List<File> showdDirs  = new ArrayList<File>();
			List<File> showedFiles = new ArrayList<File>();
			// FileFilterUtil decides which entries are shown at all. The result is split into
			// folders and files and handed to ImportFileListUpdater, which runs on the calling
			// thread because run is called directly.
			for(File file :new FileFilterUtil().getFile(allFileList)){
				if(file.isDirectory()){
					showdDirs.add(file);
				}else{
					showedFiles.add(file);
				}
			}
			// Filled here, on the main thread, in a new list: the adapter keeps showing the old one
			// until message 5 hands it the new one.
			fileInfos = new ArrayList<LocalFileInfo>();
			new ImportFileListUpdater(this,showdDirs,showedFiles).run();
		}else{
			ToastUtils.show(this, "未找到任何目录或者文件!", 0);
		}
	}

	/**
	 * Orders by the first character of each name: digits first, then ASCII letters, then
	 * everything else, keeping input order inside each group. For example, "b.txt", "中.txt" and
	 * "3.txt" are appended as 3.txt, b.txt, 中.txt. The entries are added to the end of fileInfos;
	 * the list is not cleared here.
	 */
	void sortAndAddFiles(List<File> files) {
		List<LocalFileInfo> engFiles = new ArrayList<LocalFileInfo>();
		List<LocalFileInfo> numFiles = new ArrayList<LocalFileInfo>();
		List<LocalFileInfo> otherFiles = new ArrayList<LocalFileInfo>();
		for (File f : files) {
			char c = f.getName().charAt(0);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				addFileInfo(f, engFiles);
			} else if (c >= '0' && c <= '9') {
				addFileInfo(f, numFiles);
			} else {
				addFileInfo(f, otherFiles);
			}
		}

		fileInfos.addAll(numFiles);
		fileInfos.addAll(engFiles);
		fileInfos.addAll(otherFiles);
	}

	private void loadShelfPaths() {
		if (bookDao == null) {
			bookDao = new NativeBookDao(this);
		}
		shelfPaths = bookDao.queryAllPath(FILTER_BOOKS, false);
	}


	/**
	 * 初始化广播接收者
	 */
	private void initReceiver(){
		receiver  = new ImportFileCloseReceiver(this);
		registerBoradcastReceiver();
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NOTICE_MORE_TO_BOOK_STORE);
		myIntentFilter.addAction(ACTION_CLOSE_LOCAL_FILE);
		registerReceiver(receiver, myIntentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the flag makes every level of the scanFiles recursion stop at its next entry.
		scanCancelled = true;
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initScanButton() {

		scanButton.setText("扫描");
		scanButton.setOnClickListener(new ImportScanToggleListener(this));

	}

	

	
	

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.goback_img);
		scanButton = (TextView) findViewById(R.id.scanning_tv);
		pathTextView = (TextView) findViewById(R.id.directory_file_name_tv);
		parentDirTextView = (TextView) findViewById(R.id.pre_directory_tv);
		selectAllButton = (Button) findViewById(R.id.select_all_bt);
		putInShelfButton = (Button) findViewById(R.id.put_in_shelf_bt);

		fileListView = (ListView) findViewById(R.id.local_files_lv);

		parentDirTextView.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		putInShelfButton.setOnClickListener(this);

		// ImageView返回按钮
		backButton.setOnClickListener(new ImportCloseListener(this));

	}

	/**
	 * Walks the tree depth-first. Each folder triggers a path message and a nested call with
	 * sendDone false, so only the top call posts MSG_SCAN_DONE. That message carries the filtered
	 * pendingFiles as obj, or a null obj when nothing matched.
	 */
	void scanFiles(File root, boolean sendDone) {

		File[] files = root.listFiles();
		File file = null;
		if (files != null) {

			for (int i = 0; i < files.length; i++) {

				// Checked before each entry, so a cancel takes effect between files rather than
				// only after the whole tree.
				if (scanCancelled) {
					break;
				}
				file = files[i];

				if (file.isDirectory()) {
					sendPathMessage(file.getPath());
					scanFiles(file, false);
				} else if (isTxtFile(file.getName())) {

					// With scanSmallFiles false, only files longer than 10240 bytes count: an
					// 8000-byte book.txt is skipped and a 20000-byte one is kept. The name match
					// is case-sensitive, so BOOK.TXT is not collected here.
					if (!scanSmallFiles) {
						if (file.length() > 10240) {
							pendingFiles.add(file);
						}
					} else {
						pendingFiles.add(file);
					}
				}
			}
		}

		if (sendDone) {
			Message msg = Message.obtain();
			if (pendingFiles.size() > 0) {
				// The collected files go through FileFilterUtil again; the handler sorts them into
				// the list on the main thread.
				msg.obj = new FileFilterUtil().getFile(pendingFiles);
			}
			msg.what = MSG_SCAN_DONE;
			handler.sendMessage(msg);
		}
	}

	/**
	 * A case-sensitive suffix test. addFileInfo lowercases file names before calling it, but
	 * scanFiles and the folder child count do not.
	 */
	private boolean isTxtFile(String fileName) {

		return fileName.endsWith(TXT_EXTENSION);
	}

	private void sendPathMessage(String path) {
		Message msg = Message.obtain();
		msg.what = MSG_PATH_FOUND;
		Bundle bundle = new Bundle();
		bundle.putString("filePath", path);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all_bt:
			if (fileAdapter != null) {
				if (allSelected) {
					fileAdapter.cancleAll();
					allSelected = false;
					selectAllButton.setText("全选");
				} else {
					fileAdapter.selectAll();
					allSelected = true;
					selectAllButton.setText("取消全选");
				}

				fileAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.pre_directory_tv:
			goToParentDirectory(false);
			break;
		case R.id.put_in_shelf_bt:

			if (fileAdapter != null) {

				List<LocalFileInfo> selectedFiles = fileAdapter.getAddedFiles();
				if (selectedFiles != null && selectedFiles.size() > 0) {

					if (bookDao == null) {
						bookDao = new NativeBookDao(this);
					}

					// After the batch insert, the shelf paths are queried again and given to the
					// adapter, and a BOOKSHELF broadcast with the extra bookshelf=refresh is sent.
					bookDao.insertBatch(selectedFiles);
					shelfPaths = bookDao.queryAllPath(FILTER_BOOKS, true);
					fileAdapter.setDate(shelfPaths);
					fileAdapter.notifyDataSetChanged();
					notifyBookshelf();
					ToastUtils.show(this, "已添加至书架!", 0);
				} else {
					ToastUtils.show(this, "没有可添加的书籍", 0);
				}

			}

			break;

		default:
			break;
		}
	}

	private void notifyBookshelf(){
		Intent intent = new Intent("BOOKSHELF");
		intent.putExtra("bookshelf", "refresh");
		sendBroadcast(intent);
	}

	
	/**
	 * Ignored while isScanning is set. At the filesystem root, where getParent returns null, it
	 * closes the screen only when called from the back key.
	 */
	private void goToParentDirectory(boolean goback){
		if (!isScanning) {
			String parentPath = currentDir.getParent();

			if (parentPath != null) {
				currentDir = new File(parentPath);
				scanDirectory(currentDir);
				pathTextView.setText(parentPath);
			} else {
				if(goback){
					finish();
					overridePendingTransition(R.anim.tran_pre_in,
							R.anim.tran_pre_out);
				}
			}
		}
	}

	private void clearSelection() {
		fileAdapter.cancleAll();
		selectAllButton.setText("全选");
		allSelected = false;
	}



	private void addFileInfo(File file, List<LocalFileInfo> daos) {

		if (file.isDirectory()) {
			LocalFileInfo info = new LocalFileInfo();
			// A folder's count covers children that are .txt files (matched case-sensitively) or
			// folders; an unreadable folder gets 0.
			if (file.listFiles() != null) {
				int count = 0;
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					if (isTxtFile(files[i].getName())
							|| files[i].isDirectory()) {
						count++;
					}
				}
				info.folderChildCount = count;
			} else {
				info.folderChildCount = 0;
			}
			info.fileName = file.getName();
			info.type = 1;
			daos.add(info);

		} else {
			// Plain files are added only if their lowercased name ends with .txt. The size
			// defaults to "1B" if formatting throws.
			if (isTxtFile(file.getName().toLowerCase())) {
				String size = "1B";
				try {

					size = FileUtils.FormetFileSize(file.length());

				} catch (Exception e2) {
				}
				LocalFileInfo info = new LocalFileInfo();
				info.fileName = file.getName();
				info.folderChildCount = 0;
				info.fileSize = size;
				info.type = 0;
				info.filePath = file.getPath();
				daos.add(info);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is routed to goToParentDirectory(true) instead of super.onKeyDown, so it climbs one
		// folder at a time and closes the screen only at the root.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToParentDirectory(true);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	/**
	 * Created in a field initializer, so it exists before onCreate starts any scan.
	 */
	Handler handler = new ImportFileHandler(this);
}
