package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new in.zalsavio.videocon.DataBinderMapperImpl());
  }
}
