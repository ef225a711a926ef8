package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, as the data-binding compiler would generate it for the app:
 * it merges the mappers of the packages that have binding layouts. Kept in the sources because
 * this build runs no data-binding compiler.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.daltenex.lionet.base.DataBinderMapperImpl());
    addMapper(new com.daltenex.lionet.order.DataBinderMapperImpl());
  }
}
