/*
 * Lists local folders and text files for selection. Checked rows are tracked in a
 * SparseBooleanArray keyed by position, and the chosen LocalFileInfo objects are kept in
 * addedFiles. Both are changed by FileCheckListener on each checkbox click and by selectAll and
 * cancleAll. A file whose path is in addedPaths is marked as already added and gets no checkbox.
 * The selection map is passed in and shared with the caller, while addedFiles starts empty here.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.LocalFileInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter extends BaseAdapter {

    private Context context;

    private List<LocalFileInfo> fileList;
    /**
     * Paths of files that are already imported. A listed path shows the added label instead of a
     * checkbox.
     */
    private List<String> addedPaths;
    List<LocalFileInfo> addedFiles;
    /**
     * Entries are tied to row positions, not files, so after reInit or clearItems they apply to
     * whatever file now sits at that position.
     */
    SparseBooleanArray selectedItems;

    public LocalFileAdapter(Context context, SparseBooleanArray selectedItems,
                            List<String> addedPaths, List<LocalFileInfo> fileList) {

        this.context = context;
        this.selectedItems = selectedItems;
        this.fileList = fileList;
        this.addedFiles = new ArrayList<LocalFileInfo>();

        this.addedPaths = addedPaths;
    }

    public void setDate(List<String> addedPaths) {
        this.addedPaths = addedPaths;
    }

    public void addItem(LocalFileInfo item) {
        fileList.add(item);
    }

    @Override
    public int getCount() {
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public LocalFileInfo getItem(int position) {
        // Always returns null. Callers reach entries through getFileLists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearItems() {
        fileList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never used, so each row's state
        // and listener are built fresh.
        LayoutInflater l = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup viewGroup = (LinearLayout) l.inflate(R.layout.item_local_file_search, null);

        TextView txtNamefile = (TextView) viewGroup.findViewById(R.id.filelist_name_tv);
        TextView txtcountFolderChild = (TextView) viewGroup.findViewById(R.id.folder_count_tv);
        TextView txtAdded = (TextView) viewGroup.findViewById(R.id.is_added_tv);
        ImageView imgFileIcon = (ImageView) viewGroup.findViewById(R.id.file_icon_iv);

        CheckBox cbSelectFile = (CheckBox) viewGroup.findViewById(R.id.select_file_cb);
        try {

            LocalFileInfo item = fileList.get(position);
            // An entry whose folderChildCount is -1 gets no name, icon, added label or checkbox.
            if (item.folderChildCount != -1) {
                txtNamefile.setText(item.fileName);

                // Type 1 is drawn as a folder with its child count, for example "共5项" for five
                // children, and it has no checkbox.
                if (item.type == 1) {
                    imgFileIcon.setImageResource(R.drawable.folder_icon);
                    txtcountFolderChild.setText("共" + item.folderChildCount + "项");
                    txtAdded.setVisibility(View.GONE);
                    cbSelectFile.setVisibility(View.GONE);
                } else {
                    imgFileIcon.setImageResource(R.drawable.file_icon);
                    txtcountFolderChild.setText("txt" + "   " + item.fileSize);
                    if (this.addedPaths.contains(item.filePath)) {
                        txtAdded.setVisibility(View.VISIBLE);
                        cbSelectFile.setVisibility(View.GONE);
                    } else {
                        cbSelectFile.setVisibility(View.VISIBLE);
                        txtAdded.setVisibility(View.GONE);
                    }
                    // SparseBooleanArray returns false for positions that were never stored, so
                    // rows start unchecked.
                    cbSelectFile.setChecked(selectedItems.get(position));
                    cbSelectFile.setOnClickListener(new FileCheckListener(this, position, item));
                }
                imgFileIcon.setVisibility(View.VISIBLE);
            } else {
                imgFileIcon.setVisibility(View.GONE);
                txtAdded.setVisibility(View.GONE);
                cbSelectFile.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception while binding is printed, and the partly bound row is still returned.
            e.printStackTrace();
        }
        return viewGroup;
    }

    public SparseBooleanArray getSelectFiles() {
        return selectedItems;
    }

    public List<LocalFileInfo> getAddedFiles() {
        return this.addedFiles;
    }

    /**
     * Rebuilds addedFiles from scratch: every type-0 entry is marked and added, and folders are
     * skipped. For [folder, a.txt, b.txt], positions 1 and 2 become true and addedFiles becomes
     * [a.txt, b.txt]. Files whose paths are in addedPaths are included too.
     */
    public void selectAll() {
        addedFiles.clear();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).type == 0) {
                selectedItems.put(i, true);
                addedFiles.add(fileList.get(i));
            }
        }
    }

    /**
     * Empties the chosen files and unmarks every type-0 row. The rows only redraw when the caller
     * notifies the view.
     */
    public void cancleAll() {
        addedFiles.clear();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).type == 0) {
                selectedItems.put(i, false);
            }
        }
    }

    public List<LocalFileInfo> getFileLists() {
        return this.fileList;
    }

    /**
     * Replaces only the list reference. selectedItems and addedFiles are left unchanged.
     */
    public void reInit(List<LocalFileInfo> fileList) {
        this.fileList = fileList;
    }

}
