package androidx.databinding;

/** The mapper DataBindingUtil creates: it asks the app's own mapper, then the libraries'. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syrozo.hrv.DataBinderMapperImpl());
  }
}
