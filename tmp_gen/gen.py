import os, sys
OUT = '/work/h5/src/main/res/layout'
T = {'TV':'TextView','ET':'EditText','IV':'ImageView','LL':'LinearLayout','BT':'Button','CB':'CheckBox',
     'RV':'androidx.recyclerview.widget.RecyclerView','WV':'WebView','SRL':'com.scwang.smartrefresh.layout.SmartRefreshLayout',
     'MSV':'com.talrivel.librarys.view.MultipleStatusView','FL':'FrameLayout','RG':'RadioGroup','RB':'RadioButton',
     'SB':'SeekBar','SV':'ScrollView','CHART':'com.github.mikephil.charting.charts.BarChart','V':'View'}
WRAP='wrap_content'; MATCH='match_parent'
def esc(s): return s.replace('&','&amp;').replace('<','&lt;').replace('"','&quot;')
def node(kind, id=None, text=None, hint=None, w=MATCH, h=WRAP, ori=None, kids=None, extra='', ind=1):
    pad = '    '*ind
    tag = T.get(kind, kind)
    a = []
    if id: a.append('android:id="@+id/%s"' % id)
    a.append('android:layout_width="%s"' % w); a.append('android:layout_height="%s"' % h)
    if kind in ('LL','RG'): a.append('android:orientation="%s"' % (ori or 'vertical'))
    if text is not None: a.append('android:text="%s"' % esc(text))
    if hint is not None: a.append('android:hint="%s"' % esc(hint))
    if kind in ('TV','BT','CB','RB','ET'): a.append('android:textColor="#333333"'); 
    if kind in ('TV','BT','RB','CB') : a.append('android:padding="8dp"')
    if kind == 'ET': a.append('android:padding="8dp"'); a.append('android:singleLine="true"')
    if extra:
        for e in extra.split('|'):
            k = e.split('=')[0]
            a = [x for x in a if x.split('=')[0] != k] + [e]
    head = pad + '<' + tag + ('\n' + pad + '    ').join([''] + a)
    if kids:
        body = ''.join(k(ind+1) if callable(k) else k for k in kids)
        return head + '>\n' + body + pad + '</' + tag + '>\n'
    return head + ' />\n'
def N(*args, **kw):
    return lambda ind: node(*args, ind=ind, **kw)
def row(*kids, id=None, extra=''):
    return N('LL', id=id, ori='horizontal', kids=list(kids), extra=('android:gravity="center_vertical"|android:padding="4dp"' + ('|'+extra if extra else '')))
def nav(right=None, navbar_id=None):
    kids = [N('LL', id='nav_back', w=WRAP, h='48dp', ori='horizontal', extra='android:gravity="center_vertical"|android:padding="8dp"',
              kids=[N('IV', w='24dp', h='24dp', extra='android:src="@mipmap/ic_back"|android:contentDescription="返回"')]),
            N('TV', id='nav_title', w='0dp', extra='android:layout_weight="1"|android:gravity="center"|android:textSize="18sp"')]
    kids.append(N('TV', id='nav_right', w=WRAP, text=right, extra='android:textColor="#2D7CF6"' if False else '') if right is not False else N('V', w='48dp', h='1dp'))
    return N('LL', id=navbar_id, ori='horizontal', kids=kids, extra='android:gravity="center_vertical"|android:background="@color/color_title_bg"')
def layout(name, *kids, root='LL', extra=''):
    xml = '<?xml version="1.0" encoding="utf-8"?>\n'
    pad = ''
    tag = T.get(root, root)
    a = ['xmlns:android="http://schemas.android.com/apk/res/android"', 'android:layout_width="match_parent"',
         'android:layout_height="match_parent"']
    if root == 'LL': a.append('android:orientation="vertical"')
    a.append('android:background="#FFFFFF"')
    if extra: a.extend(extra.split('|'))
    xml += '<' + tag + '\n    ' + '\n    '.join(a) + '>\n'
    xml += ''.join(k(1) for k in kids)
    xml += '</' + tag + '>\n'
    p = os.path.join(OUT, name + '.xml')
    if os.path.exists(p) and '--force' not in sys.argv:
        print('exists, skipped:', name); return
    open(p, 'w').write(xml)
def item(name, *kids, ori='vertical'):
    xml = '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout\n    xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"\n    android:orientation="%s"\n    android:padding="8dp">\n' % ori
    xml += ''.join(k(1) for k in kids) + '</LinearLayout>\n'
    p = os.path.join(OUT, name + '.xml')
    if os.path.exists(p) and '--force' not in sys.argv:
        print('exists, skipped:', name); return
    open(p, 'w').write(xml)
def ET(id, hint, extra=''): return N('ET', id=id, hint=hint, w='0dp', extra='android:layout_weight="1"' + ('|'+extra if extra else ''))
def label(t): return N('TV', text=t, w='96dp')
def eye(id): return N('IV', id=id, w='32dp', h='32dp', extra='android:src="@mipmap/ic_pwd_close"|android:contentDescription="显示密码"')
def btn(id, t, kind='TV'): return N(kind, id=id, text=t, extra='android:gravity="center"|android:layout_margin="16dp"|android:background="@color/cl_login_blue"|android:textColor="#FFFFFF"')
def link(id, t, w=WRAP): return N('TV', id=id, text=t, w=w, extra='android:textColor="#2D7CF6"')
def scroll(*kids): return N('SV', h='0dp', extra='android:layout_weight="1"', kids=[N('LL', kids=list(kids))])
def entry(id, title, valueid=None, value=''):
    k = [N('TV', text=title, w='0dp', extra='android:layout_weight="1"')]
    if valueid: k.append(N('TV', id=valueid, text=value, w=WRAP, extra='android:textColor="#666666"'))
    k.append(N('TV', text='>', w=WRAP, extra='android:textColor="#999999"'))
    return N('LL', id=id, ori='horizontal', kids=k, extra='android:gravity="center_vertical"|android:padding="8dp"|android:minHeight="48dp"')
def listbody(tips_ll=True):
    return [N('LL', id='ly_tips', kids=[N('TV', id='tv_tips', extra='android:gravity="center"|android:padding="32dp"')], extra='android:visibility="gone"'),
            N('SRL', id='refreshLayout', h='0dp', extra='android:layout_weight="1"', kids=[
                N('MSV', id='multipleStatusView', h=MATCH, kids=[N('RV', id='mRecyclerView', h=MATCH)])])]
exec(open(sys.argv[1]).read())
