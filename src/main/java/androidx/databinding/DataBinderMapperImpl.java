package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this exact name. It merges the app module's mapper,
 * which in turn lists the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new galravia.android.com.galravia.DataBinderMapperImpl());
  }
}
