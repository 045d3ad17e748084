// Page side of com.gm88.leditor.LEditor: EditorActions calls these functions, and the page reports
// back through the Java object the editor adds under the name "callback".
var editor = document.getElementById('editor');
var savedRange = null;

function saveRange() {
    var sel = window.getSelection();
    if (sel.rangeCount > 0 && editor.contains(sel.getRangeAt(0).commonAncestorContainer)) {
        savedRange = sel.getRangeAt(0);
    }
}

function restoreRange() {
    editor.focus();
    if (savedRange) {
        var sel = window.getSelection();
        sel.removeAllRanges();
        sel.addRange(savedRange);
    }
}

function exec(command, value) {
    restoreRange();
    document.execCommand(command, false, value);
    saveRange();
    reportStyle();
}

function reportStyle() {
    callback.onTextBold(document.queryCommandState('bold'));
    callback.onTextItalic(document.queryCommandState('italic'));
    callback.onTextUnderline(document.queryCommandState('underline'));
}

editor.addEventListener('focus', function () { callback.focusIn(); });
editor.addEventListener('blur', function () { saveRange(); callback.focusOut(); });
editor.addEventListener('keyup', saveRange);
editor.addEventListener('mouseup', saveRange);
document.addEventListener('selectionchange', function () {
    saveRange();
    var sel = window.getSelection();
    var node = sel.rangeCount > 0 ? sel.getRangeAt(0).startContainer : null;
    if (node && node.nodeType === 3) node = node.parentNode;
    callback.selectionChange(node && editor.contains(node) ? node.nodeName.toLowerCase() : '');
});
editor.addEventListener('click', function (e) {
    // "修改封面" on a video asks the app for a new cover of that video.
    if (e.target.className === 'button' && e.target.parentNode.className === 'video-wrap') {
        callback.changeCover(e.target.parentNode.id);
    }
});

function setPlaceholder(text) { editor.setAttribute('placeholder', text); }
function setHtml(html) { editor.innerHTML = html; }
function getEncodeHtml() { callback.onGetEncodeHtml(encodeURIComponent(editor.innerHTML)); }
function insertHtml(html) { exec('insertHTML', html); }
function insertImage(url, alt) {
    var img = document.createElement('img');
    img.setAttribute('src', url);
    img.setAttribute('alt', alt);
    insertHtml(img.outerHTML + '<p><br></p>');
}
function insertLink(url, text) {
    var a = document.createElement('a');
    a.setAttribute('href', url);
    a.textContent = text || url;
    insertHtml(a.outerHTML + '&nbsp;');
}
function insertVideo(html, id) { insertHtml(html + '<p><br></p>'); }
function changeVideoCover(src, id) {
    var wrap = document.getElementById(id);
    if (!wrap) return;
    var cover = wrap.querySelector('img.video-cover');
    if (!cover) {
        cover = document.createElement('img');
        cover.className = 'video-cover noneed-click';
        wrap.insertBefore(cover, wrap.querySelector('.button'));
    }
    cover.setAttribute('src', src);
}
function insertDividerLine(color, width) {
    insertHtml('<hr style="border:none;border-top:' + width + 'px solid ' + color + '"><p><br></p>');
}
function deleteForward() { exec('delete'); }
function setBold() { exec('bold'); }
function setItalic() { exec('italic'); }
function setTextUnderline() { exec('underline'); }
function setIndent() { exec('indent'); }
function setOutdent() { exec('outdent'); }
function setJustifyLeft() { exec('justifyLeft'); }
function setJustifyCenter() { exec('justifyCenter'); }
function setJustifyRight() { exec('justifyRight'); }
function setJustifyFull() { exec('justifyFull'); }
function setTextColor(color) { exec('foreColor', color); }
function setTextBackGroundColor(color) { exec('hiliteColor', color); }
