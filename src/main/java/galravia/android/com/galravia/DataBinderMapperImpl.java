/*
 * Links this app's layout resources to their data-binding classes, so the data-binding library can
 * build a binding object for an inflated root view. getDataBinder turns a layout id into a small
 * key through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one tag
 * string expected for that layout before constructing the matching binding class. getLayoutId
 * works in the other direction, from a root tag to a layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns binding-variable ids into names through InnerBrLookup. All three
 * tables are static, filled once by static initializers and only read afterwards.
 */
package galravia.android.com.galravia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.georgfischer.configtool.R;

import galravia.android.com.galravia.databinding.AdapterCellBindingImpl;
import galravia.android.com.galravia.databinding.ApplicationFragBindingImpl;
import galravia.android.com.galravia.databinding.ConfirmDialogBindingImpl;
import galravia.android.com.galravia.databinding.DeviceAttachActivityBindingImpl;
import galravia.android.com.galravia.databinding.DeviceAttachToolbarBindingImpl;
import galravia.android.com.galravia.databinding.Dialog4maAdjustBindingImpl;
import galravia.android.com.galravia.databinding.DialogApproveBindingImpl;
import galravia.android.com.galravia.databinding.DialogOverwriteConfigurationBindingImpl;
import galravia.android.com.galravia.databinding.DialogOverwriteLogsBindingImpl;
import galravia.android.com.galravia.databinding.DialogPinBindingImpl;
import galravia.android.com.galravia.databinding.DialogSaveBindingImpl;
import galravia.android.com.galravia.databinding.DialogUnsavedLogsBindingImpl;
import galravia.android.com.galravia.databinding.EditConfigAdapterBindingImpl;
import galravia.android.com.galravia.databinding.EditConfigFragBindingImpl;
import galravia.android.com.galravia.databinding.FragmentCalibrationBindingImpl;
import galravia.android.com.galravia.databinding.FragmentChangeLangaugeBindingImpl;
import galravia.android.com.galravia.databinding.FragmentConfigFlowRateBindingImpl;
import galravia.android.com.galravia.databinding.FragmentExisistingConfigurationBindingImpl;
import galravia.android.com.galravia.databinding.FragmentLiveReadingBindingImpl;
import galravia.android.com.galravia.databinding.InformationFragBindingImpl;
import galravia.android.com.galravia.databinding.ItemChangeLangaugeBindingImpl;
import galravia.android.com.galravia.databinding.ItemTempratureBindingImpl;
import galravia.android.com.galravia.databinding.LandingViewBindingImpl;
import galravia.android.com.galravia.databinding.LayoutDialogFlowRateBindingImpl;
import galravia.android.com.galravia.databinding.LayoutDialogVolumetricCalibrationBindingImpl;
import galravia.android.com.galravia.databinding.LayoutDialogZeroFlowCalibrationBindingImpl;
import galravia.android.com.galravia.databinding.LoopFragBindingImpl;
import galravia.android.com.galravia.databinding.MenuCellBindingImpl;
import galravia.android.com.galravia.databinding.PermissinReqDialogBindingImpl;
import galravia.android.com.galravia.databinding.RecycleFragmentBindingImpl;
import galravia.android.com.galravia.databinding.SaveasDialogBindingImpl;
import galravia.android.com.galravia.databinding.ScanDeviceFragBindingImpl;
import galravia.android.com.galravia.databinding.UploadCsvDialogBindingImpl;
import galravia.android.com.galravia.databinding.WiringActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three tables must describe the same 34 layouts. A layout added to INTERNAL_LAYOUT_ID_LOOKUP
 * also needs its own case in the switch and its tag in InnerLayoutIdLookup. Otherwise
 * getDataBinder and getLayoutId disagree about which views belong to this mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Translates R.layout ids, which are large and sparse, into the dense keys 1..34 used by the
   * switch below. The capacity of 34 matches the number of entries. SparseIntArray.get returns 0
   * for a missing key, so 0 is reserved to mean "not one of ours" and numbering starts at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put pairs a resource id with its switch key. For example, R.layout.dialog_pin is stored
    // under key 10, and case 10 then requires the tag "layout/dialog_pin_0". Keys must stay unique
    // and nonzero, because 0 is what get returns for an unknown id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cell, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.application_frag, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_dialog, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_attach_activity, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_attach_toolbar, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_4ma_adjust, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_approve, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_overwrite_configuration, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_overwrite_logs, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unsaved_logs, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_config_adapter, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_config_frag, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calibration, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_langauge, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_flow_rate, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exisisting_configuration, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_reading, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_frag, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_langauge, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_temprature, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_view, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_flow_rate, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_volumetric_calibration, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_zero_flow_calibration, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loop_frag, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_cell, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permissin_req_dialog, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_fragment, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saveas_dialog, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_device_frag, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upload_csv_dialog, 33);
    // This is the highest key. The switch has cases for 1 through 34 only, so any new entry needs
    // a matching new case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wiring_activity, 34);
  }

  /**
   * Builds the binding for a layout with a single root view. An id not in the table gives null. A
   * known id whose root view has no tag gives a RuntimeException, and a known id with the wrong
   * tag gives an IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout id that is not in the table,
    // such as one for a layout without bindings, yields 0 and skips the whole block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of ours. Unknown ids therefore return
      // null without touching the view at all.
      final Object tag = view.getTag();
      // A missing tag is reported separately, before the switch, so each case below can compare a
      // tag that is known to be non-null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Keys 1..34 each have a case, so reaching the end of this switch only happens if the table
      // and the cases fall out of step.
      switch(localizedLayoutId) {
        case  1: {
          // The string literal is the receiver of equals. A tag that is not a String simply
          // compares false and reaches the throw, instead of causing a cast failure.
          if ("layout/adapter_cell_0".equals(tag)) {
            return new AdapterCellBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated from another layout, or one
          // with a changed tag, can be told apart from a missing tag.
          throw new IllegalArgumentException("The tag for adapter_cell is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/application_frag_0".equals(tag)) {
            return new ApplicationFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for application_frag is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/confirm_dialog_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_dialog is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/device_attach_activity_0".equals(tag)) {
            return new DeviceAttachActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_attach_activity is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/device_attach_toolbar_0".equals(tag)) {
            return new DeviceAttachToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_attach_toolbar is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_4ma_adjust_0".equals(tag)) {
            return new Dialog4maAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_4ma_adjust is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_approve_0".equals(tag)) {
            return new DialogApproveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_approve is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_overwrite_configuration_0".equals(tag)) {
            return new DialogOverwriteConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_overwrite_configuration is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_overwrite_logs_0".equals(tag)) {
            return new DialogOverwriteLogsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_overwrite_logs is invalid. Received: " + tag);
        }
        // Trace for layoutId R.layout.dialog_pin: the lookup gives 10, the tag must equal
        // "layout/dialog_pin_0", and a DialogPinBindingImpl is built with the same component and
        // view that were passed in.
        case  10: {
          if ("layout/dialog_pin_0".equals(tag)) {
            return new DialogPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pin is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/dialog_save_0".equals(tag)) {
            return new DialogSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/dialog_unsaved_logs_0".equals(tag)) {
            return new DialogUnsavedLogsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unsaved_logs is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/edit_config_adapter_0".equals(tag)) {
            return new EditConfigAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_config_adapter is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/edit_config_frag_0".equals(tag)) {
            return new EditConfigFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_config_frag is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_calibration_0".equals(tag)) {
            return new FragmentCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calibration is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_change_langauge_0".equals(tag)) {
            return new FragmentChangeLangaugeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_langauge is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_config_flow_rate_0".equals(tag)) {
            return new FragmentConfigFlowRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_config_flow_rate is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_exisisting_configuration_0".equals(tag)) {
            return new FragmentExisistingConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exisisting_configuration is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_live_reading_0".equals(tag)) {
            return new FragmentLiveReadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_reading is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/information_frag_0".equals(tag)) {
            return new InformationFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for information_frag is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_change_langauge_0".equals(tag)) {
            return new ItemChangeLangaugeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_langauge is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_temprature_0".equals(tag)) {
            return new ItemTempratureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_temprature is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/landing_view_0".equals(tag)) {
            return new LandingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_view is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/layout_dialog_flow_rate_0".equals(tag)) {
            return new LayoutDialogFlowRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_flow_rate is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/layout_dialog_volumetric_calibration_0".equals(tag)) {
            return new LayoutDialogVolumetricCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_volumetric_calibration is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/layout_dialog_zero_flow_calibration_0".equals(tag)) {
            return new LayoutDialogZeroFlowCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_zero_flow_calibration is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/loop_frag_0".equals(tag)) {
            return new LoopFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loop_frag is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/menu_cell_0".equals(tag)) {
            return new MenuCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_cell is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/permissin_req_dialog_0".equals(tag)) {
            return new PermissinReqDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permissin_req_dialog is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/recycle_fragment_0".equals(tag)) {
            return new RecycleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_fragment is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/saveas_dialog_0".equals(tag)) {
            return new SaveasDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for saveas_dialog is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/scan_device_frag_0".equals(tag)) {
            return new ScanDeviceFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_device_frag is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/upload_csv_dialog_0".equals(tag)) {
            return new UploadCsvDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_csv_dialog is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/wiring_activity_0".equals(tag)) {
            return new WiringActivityBindingImpl(component, view);
          }
          // This is the last case. A tag mismatch for wiring_activity throws like every other
          // case, so no known layout can fall through to the null below with a bad tag.
          throw new IllegalArgumentException("The tag for wiring_activity is invalid. Received: " + tag);
        }
      }
    }
    // Null is reached only for layout ids with no entry in the table. It tells the caller that
    // this mapper cannot bind that layout.
    return null;
  }

  /**
   * This overload handles layouts whose binding spans several root views. No layout in this mapper
   * has a case for that, so after the tag check it returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. A null tag still throws for a known layout id,
      // even though the method goes on to return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the layout id for a root tag such as "layout/dialog_pin_0", or 0 for a null or unknown
   * tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 for a null tag keeps the same "not found" value that the SparseIntArray lookup
    // uses for layout ids.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_pin_0" maps to R.layout.dialog_pin. Any string not put into
    // InnerLayoutIdLookup, including one with a different suffix, gives null from the HashMap.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, which would otherwise throw a NullPointerException for
    // an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, or null for an id no layout here uses.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key. Ids 2 and 3, which have no entry in the
    // table, come back as null in the same way as ids outside 0 to 11.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on every call. Callers get their own list, and no state is kept
   * between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that mapper has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to variable name, matching the constants in BR.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 10 equals the number of puts below, so the array does not grow while it is
     * being filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is the data-binding library's "_all" id, which stands for every property rather than
      // a single named variable. The remaining ids are not contiguous.
      sKeys.put(0, "_all");
      sKeys.put(1, "allGranted");
      sKeys.put(4, "devices");
      sKeys.put(5, "deviceviewmodel");
      sKeys.put(6, "editConfig");
      sKeys.put(7, "handleclick");
      sKeys.put(8, "handler");
      sKeys.put(9, "listener");
      sKeys.put(10, "mHandler");
      sKeys.put(11, "values");
    }
  }

  /**
   * Root tag to layout id, one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 34, HashMap sizes its table to 64 buckets with a resize
     * threshold of 48 at the default 0.75 load factor. The 34 entries below therefore never cause
     * a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // These keys must match, character for character, the literals compared in the switch in
      // getDataBinder. A difference in either place would make getLayoutId accept a tag that
      // getDataBinder rejects, or the reverse.
      sKeys.put("layout/adapter_cell_0", R.layout.adapter_cell);
      sKeys.put("layout/application_frag_0", R.layout.application_frag);
      sKeys.put("layout/confirm_dialog_0", R.layout.confirm_dialog);
      sKeys.put("layout/device_attach_activity_0", R.layout.device_attach_activity);
      sKeys.put("layout/device_attach_toolbar_0", R.layout.device_attach_toolbar);
      sKeys.put("layout/dialog_4ma_adjust_0", R.layout.dialog_4ma_adjust);
      sKeys.put("layout/dialog_approve_0", R.layout.dialog_approve);
      sKeys.put("layout/dialog_overwrite_configuration_0", R.layout.dialog_overwrite_configuration);
      sKeys.put("layout/dialog_overwrite_logs_0", R.layout.dialog_overwrite_logs);
      sKeys.put("layout/dialog_pin_0", R.layout.dialog_pin);
      sKeys.put("layout/dialog_save_0", R.layout.dialog_save);
      sKeys.put("layout/dialog_unsaved_logs_0", R.layout.dialog_unsaved_logs);
      sKeys.put("layout/edit_config_adapter_0", R.layout.edit_config_adapter);
      sKeys.put("layout/edit_config_frag_0", R.layout.edit_config_frag);
      sKeys.put("layout/fragment_calibration_0", R.layout.fragment_calibration);
      sKeys.put("layout/fragment_change_langauge_0", R.layout.fragment_change_langauge);
      sKeys.put("layout/fragment_config_flow_rate_0", R.layout.fragment_config_flow_rate);
      sKeys.put("layout/fragment_exisisting_configuration_0", R.layout.fragment_exisisting_configuration);
      sKeys.put("layout/fragment_live_reading_0", R.layout.fragment_live_reading);
      sKeys.put("layout/information_frag_0", R.layout.information_frag);
      sKeys.put("layout/item_change_langauge_0", R.layout.item_change_langauge);
      sKeys.put("layout/item_temprature_0", R.layout.item_temprature);
      sKeys.put("layout/landing_view_0", R.layout.landing_view);
      sKeys.put("layout/layout_dialog_flow_rate_0", R.layout.layout_dialog_flow_rate);
      sKeys.put("layout/layout_dialog_volumetric_calibration_0", R.layout.layout_dialog_volumetric_calibration);
      sKeys.put("layout/layout_dialog_zero_flow_calibration_0", R.layout.layout_dialog_zero_flow_calibration);
      sKeys.put("layout/loop_frag_0", R.layout.loop_frag);
      sKeys.put("layout/menu_cell_0", R.layout.menu_cell);
      sKeys.put("layout/permissin_req_dialog_0", R.layout.permissin_req_dialog);
      sKeys.put("layout/recycle_fragment_0", R.layout.recycle_fragment);
      sKeys.put("layout/saveas_dialog_0", R.layout.saveas_dialog);
      sKeys.put("layout/scan_device_frag_0", R.layout.scan_device_frag);
      sKeys.put("layout/upload_csv_dialog_0", R.layout.upload_csv_dialog);
      // This is the final entry, giving 34 in total, one for each key in
      // INTERNAL_LAYOUT_ID_LOOKUP. Each value is the resource id that getDataBinder expects to
      // receive together with that tag.
      sKeys.put("layout/wiring_activity_0", R.layout.wiring_activity);
    }
  }
}
